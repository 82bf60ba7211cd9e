/*
 * Listens for mDNS answers for the mixer service and turns each reply into a DeviceInfo with name,
 * address and model, reporting it through onAdded only when an address record was present. startOn
 * replaces any earlier connection with a new DeviceConnection, starts its heartbeat, sends the
 * model query (command 3) and the info query (command 4), then waits in await on the connection
 * state. The two reply packets fill moduleInfo and deviceInfo on the connection, from which
 * startOn builds the model name and version string and wraps the connection in a MixerSession. The
 * browser is added as a listener by start and left by restart, resume and shutdown.
 */
package lorviDex.device3;

import lorviDex.device.DeviceInfo;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.dns.DnsMessage;
import lorviDex.ping.HostTarget;
import lorviDex.net2.AbortException;
import lorviDex.net2.HostnameAnnouncer;
import lorviDex.net2.MdnsClient;
import lorviDex.net2.NetworkException;
import lorviDex.protocol.FirmwareInfo;
import lorviDex.protocol.Header;
import lorviDex.protocol.ModelInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.util.ByteStrings;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Discovers mixers over mDNS and connects to them.
 */
public final class DeviceDiscovery extends AbstractDiscovery
        implements MdnsClient.MessageCallback
{

    /**
     * Browser for the mixer service
     */
    private final HostnameAnnouncer discoveryService = new HostnameAnnouncer("_mandolin._tcp.local",
                                                                             this);

    /**
     * Current device connection
     */
    private DeviceConnection conn;


    /**
     * Construct discovery with the given settings
     *
     * @param settings the settings
     */
    public DeviceDiscovery(DevsonObject settings)
    {
        super(settings);
    }


    /**
     * @return {@code true}
     */
    @Override
    public final boolean usesMulticast()
    {
        return true;
    }


    /**
     * Data response packet handler
     *
     * @param response updated device response
     */
    @Override
    public final void onPacket(DnsMessage response)
    {
        // Fields are filled in record order, so a PTR name arriving after a TXT record replaces a
        // name copied from the model.
        DeviceInfo info = new DeviceInfo();
        for (DnsMessage.Record record : response.answers) {
            switch (record.type) {
                case 12:
                    DnsMessage.PtrData ptrData;
                    String[] parts;
                    if (!(ptrData = (DnsMessage.PtrData) record.data).strings.isEmpty()) {
                        String name = ptrData.strings.get(0);
                        if ((parts = name.split("\u2022")).length >= 2) {
                            info.name = parts[1];
                        }
                    }
                    break;
                // Type 1 is an A record; an address rejected by getByAddress is skipped, leaving
                // address null unless another A record supplies one.
                case 1:
                    DnsMessage.AddressData addressData;
                    try {
                        addressData = (DnsMessage.AddressData) record.data;
                        info.address = InetAddress.getByAddress(addressData.address);
                    }
                    catch (UnknownHostException ignored) {
                    }
                    break;
                // Type 0x10 is a TXT record; joining its strings with dots and splitting again
                // yields one field per string, e.g. ["model=X", "v=1"] gives "model=X" and "v=1",
                // though a value holding a dot is cut there.
                case 0x10:
                    DnsMessage.TextData textData;
                    String[] fields;
                    String[] keyVal;
                    String entry;
                    int length;


                    fields = ByteStrings.join(".", (textData = (DnsMessage.TextData) record.data).strings).split("\\.");
                    length = fields.length;

                    for (int i = 0; i < length; i++) {
                        entry = fields[i];
                        keyVal = entry.split("=");
                        if (keyVal.length >= 2) {
                            // The first model entry wins and also serves as the name when no PTR
                            // name has been seen yet.
                            if ("model".equals(keyVal[0])) {
                                info.model = keyVal[1];
                                if (info.name == null) {
                                    info.name = info.model;
                                }
                                break;
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Answers without an A record are dropped, since no connection could be made to them.
        if (info.address == null) {
            return;
        }
        onAdded(info);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void start()
    {
        addListener(this.discoveryService);
    }

    /**
     * @param host the host to connect to
     */
    @Override
    public final void startOn(HostTarget host)
    {
        // The previous connection is disconnected first, so its heartbeat stops before a new one
        // starts.
        if (this.conn != null) {
            this.conn.disconnect();
        }

        this.conn = new DeviceConnection();
        try {
            // The status is reset before start; DeviceConnection raises it to 100 once both the
            // info and model replies are in.
            this.conn.state.setStatus(0);
            this.conn.state.start(host.address);
            this.conn.heartbeat.begin();
            // Model query
            Header packet = new Header();
            packet.command = 3;
            this.conn.send(packet.encode().array());
            // Mixer info
            packet = new Header();
            packet.command = 4;
            this.conn.send(packet.encode().array());
            // A NetworkException from start or await reports the failure text, and an
            // AbortException ends quietly; neither builds device info.
            this.conn.state.await();
        }
        catch (NetworkException e) {
            onAdded("Could not connect: " + e.getMessage());
            return;
        }
        catch (AbortException ignored) {
            return;
        }

        FirmwareInfo mixerInfo = this.conn.deviceInfo;
        DeviceInfo info = new DeviceInfo();
        String typeName = "";
        if (this.conn.moduleInfo == null) {
        }
        else {
            ModelInfo mixerIdent = this.conn.moduleInfo;
            // Known model ids map to fixed names; any other id gives "Unknown: " plus the id, e.g.
            // 7 gives "Unknown: 7".
            switch (mixerIdent.modelId) {
                case 5:
                    typeName = "Dl32R";
                    break;
                case 9:
                    typeName = "Dl16S";
                    break;
                case 0xA:
                    typeName = "Dl32S";
                    break;
                case 0xB:
                    typeName = "Dl16SE";
                    break;
                case 0xC:
                    typeName = "Dl32SE";
                    break;
                case 1:
                    typeName = "Dl1608";
                    break;
                default:
                    typeName += "Unknown: " + mixerIdent.modelId;
            }
        }
        info.model = typeName;
        // The version is the major number, then the high and low bytes of revision; major 1 with
        // revision 0x0203 gives "1.2.3".
        info.version = mixerInfo.major + "." + ((mixerInfo.revision >> 0x08) & 0xff) + "." +
                       (mixerInfo.revision & 0xff);
        info.connection = new MixerSession(this.conn);
        onRemoved(info);
    }

    /**
     * Stops the browser.
     */
    @Override
    public final void restart()
    {
        this.discoveryService.leave();
    }


    @Override
    public final void resume()
    {
        this.discoveryService.leave();
    }


    /**
     * Stop the browser and close the connection.
     */
    @Override
    public final void shutdown()
    {
        this.discoveryService.leave();
        // The connection is released too, stopping its heartbeat and connection state.
        if (this.conn != null) {
            this.conn.disconnect();
        }
    }


}
