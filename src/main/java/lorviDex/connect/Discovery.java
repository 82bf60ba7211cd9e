/*
 * Finds mixers by listening for multicast DNS announcements of the "_ds2inet._tcp.local" service,
 * then connects to a chosen one. onPacket turns each matching DNS message into a DeviceInfo. It
 * then either reports it through onAdded or, when startOn has pinned an address, connects straight
 * to it via startFrom. startFrom opens a MixerDevice, blocks until its configuration is loaded,
 * attaches settings and a MixerConnection to the DeviceInfo and passes it on with onRemoved. The
 * address and device fields are shared by these paths; the device is disconnected before being
 * replaced and on shutdown.
 */
package lorviDex.connect;

import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.dns.DnsMessage;
import lorviDex.dns.DnsMessage.ARecord;
import lorviDex.dns.DnsMessage.DnsRecord;
import lorviDex.dns.DnsMessage.SrvRecord;
import lorviDex.dns.DnsMessage.TxtRecord;
import lorviDex.mixer6.MixerDevice;
import lorviDex.net2.AbortException;
import lorviDex.net2.HostnameAnnouncer;
import lorviDex.net2.MdnsClient;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

public final class Discovery extends AbstractDiscovery implements MdnsClient.MessageCallback {
    private final HostnameAnnouncer announcer;
    private InetAddress address;
    private MixerDevice device;
    {
        announcer = new HostnameAnnouncer("_ds2inet._tcp.local", this);
    }

    public Discovery(DevsonObject state) {
        super(state);
        announcer.enabled = true;
    }

    @Override
    public final boolean usesMulticast() {
        return true;
    }

    @Override
    public final void start() {
        // A null address means browse mode: onPacket reports every console it finds instead of
        // connecting.
        address = null;
        addListener(announcer);
    }

    @Override
    public final void startOn(HostTarget target) {
        // Pinning the address makes onPacket connect only to the console announcing it. A
        // NetworkException from applyTo is reported as a message through onAdded.
        address = target.address;
        try {
            applyTo(Discovery.this.announcer);
        } catch (NetworkException e) {
            Discovery.this.onAdded(e.getMessage());
        }
    }

    @Override
    public final void startFrom(DeviceInfo host) {
        // Only one device connection is kept, so a previous one is closed before another is
        // opened.
        if (device != null) {
            device.disconnect();
        }
        // The client name sent to the console depends on the model: "TouchMix 30" gets
        // "TM30Pro-iPad", every other model "MicroX16-iPad".
        String description = "MicroX16-iPad";
        if ("TouchMix 30".equals(host.model)) {
            description = "TM30Pro-iPad";
        }
        device = new MixerDevice(description);
        try {
            MixerDevice connecting = device;
            HostTarget target = host.getTarget();
            // A ttl other than -1 on the target overrides the sender's port; otherwise the
            // sender's existing port is kept.
            if (target.ttl != -1) {
                connecting.sender.port = target.ttl;
            }
            connecting.sender.bind(0);
            connecting.sender.connect(target.address);
            connecting.timer.begin();
            connecting.sender.open();
            // Waits until the console's config.xml is read (the device's state reaches 100), which
            // the configStore read below needs.
            connecting.state.await();
        } catch (NetworkException e) {
            onAdded("Could not connect: " + e.getMessage());
            return;
        } catch (AbortException e) {
            // An abort ends the attempt without reporting anything.
            return;
        }
        // The settings read during connection and the new MixerConnection travel with the
        // DeviceInfo handed to onRemoved.
        host.settings = device.configStore.values;
        host.connection = new MixerConnection(device);
        onRemoved(host);
    }

    @Override
    public final void restart() {
        announcer.leave();
    }

    @Override
    public final void resume() {
        announcer.leave();
    }

    @Override
    public final void shutdown() {
        announcer.leave();
        if (device != null) {
            device.disconnect();
        }
    }

    @Override
    public final void onPacket(DnsMessage dnsMessage) {
        DeviceInfo current = new DeviceInfo();
        boolean found = false;

        // First pass: the message is ignored unless some record carries the "_ds2inet" label.
        for (DnsRecord dnsRecord : dnsMessage.records) {
            Iterator<String> iterator = dnsRecord.labels.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals("_ds2inet")) {
                    found = true;
                    break;
                }
            }
            if (found) break;
        }
        if (!found) {
            return;
        }

        // Second pass collects fields by DNS record type: 1 is an A record (host name and
        // address), 33 an SRV record (port) and 16 a TXT record (key=value strings).
        for (DnsRecord dnsRecord : dnsMessage.records) {
            if (dnsRecord.type == 1) {
                ARecord addressRecord = (ARecord) dnsRecord.data;

                current.hostName = dnsRecord.labels.get(0);
                try {
                    // An address of illegal length leaves current.address null, so the check below
                    // drops the message.
                    current.address = InetAddress.getByAddress(addressRecord.address);
                } catch (UnknownHostException e) {
                    // Ignore
                }
            } else if (dnsRecord.type == 33) {
                SrvRecord service = (SrvRecord) dnsRecord.data;

                current.port = service.port;
            } else if (dnsRecord.type == 16) {
                TxtRecord txt = (TxtRecord) dnsRecord.data;

                for (String txtString : txt.strings) {
                    String entry = txtString;
                    if (entry.startsWith("ProtocolVersion=")) {
                        String attr = entry.substring("ProtocolVersion=".length());
                    } else if (entry.startsWith("DeviceType=")) {
                        current.model = entry.substring("DeviceType=".length());
                    } else if (entry.startsWith("SWVersion=")) {
                        current.version = entry.substring("SWVersion=".length());
                    }
                }
            }
        }
        // Announcements missing an address or model, or whose port is still -1, are dropped.
        if (current.address == null || current.model == null || current.port == -1) {
            return;
        }

        // Known synonyms
        if (current.model.equalsIgnoreCase("MicroX8")) {
            current.model = "TouchMix 8";
        } else if (current.model.equalsIgnoreCase("MicroX16")) {
            current.model = "TouchMix 16";
        } else if (current.model.equalsIgnoreCase("TM30Pro")) {
            current.model = "TouchMix 30";
        }

        // With a pinned address, only the matching console is connected and the rest are ignored.
        // In browse mode, each complete announcement is reported.
        if (address != null) {
            if (current.address.equals(address)) {
                startFrom(current);
            }
        } else {
            onAdded(current);
        }
    }
}
