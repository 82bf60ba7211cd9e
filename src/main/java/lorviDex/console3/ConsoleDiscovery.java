/*
 * Finds HD96-24 consoles on the network and opens a session to one of them. mDNS replies reach
 * onPacket after start registers the HostnameAnnouncer as a listener. Each reply that yields an
 * address becomes a DeviceInfo passed to onAdded. startOn builds a ConsoleLink on the active
 * interface, connects it, wraps it in an HdSession and hands the resulting descriptor to
 * onRemoved. If any of those steps throws, it passes the error message to onAdded instead. The
 * last link built is kept in connection, so shutdown can stop it.
 */
package lorviDex.console3;

import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.dns.DnsMessage;
import lorviDex.net2.AbortException;
import lorviDex.net2.HostnameAnnouncer;
import lorviDex.net2.MdnsClient;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.device.DeviceInfo;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class ConsoleDiscovery
extends AbstractDiscovery
implements MdnsClient.MessageCallback
{
    /**
     * The announcer is given this object, which implements the message callback that onPacket
     * fulfils.
     */
    final HostnameAnnouncer discovery = new HostnameAnnouncer("_pufferfish._tcp.local", this);
    /**
     * This is assigned before connect is tried, so shutdown can still stop a link whose connect
     * threw.
     */
    ConsoleLink connection;

    public ConsoleDiscovery(final DevsonObject model)
    {
        super(model);
    }

    @Override
    public final void start()
    {
        addListener(discovery);
    }

    @Override
    public final void startOn(final HostTarget hostTarget)
    {
        try
        {
            final var activeInterface = interfaceInfo();
            // A missing interface becomes a NetworkException, so it takes the same reporting path
            // as a failed connect.
            if(activeInterface == null)
            {
                throw new NetworkException("No network interface found - check connection");
            }

            final var channel = new ConsoleLink(activeInterface);
            connection = channel;
            channel.connect(hostTarget);
            final var session = new HdSession(channel);
            final var descriptor = new DeviceInfo("HD96-24", "1.0", hostTarget, session);
            onRemoved(descriptor);
        }
        catch(NetworkException | SocketException | AbortException ex)
        {
            ex.printStackTrace();
            onAdded(ex.getMessage());
        }
    }

    @Override
    public final void restart()
    {
        discovery.leave();
    }

    @Override
    public final void resume()
    {
        discovery.leave();
    }

    @Override
    public final void shutdown()
    {
        discovery.leave();
        if(connection != null)
        {
            connection.run();
            connection = null;
        }
    }

    @Override
    public final void onPacket(final DnsMessage message)
    {
        final var task = new DeviceInfo();
        // Fields are filled in record order, so a later record of the same type overwrites an
        // earlier one.
        for(final var resourceItem: message.records)
        {
            if(12 == resourceItem.type)
            {
                final var record = (DnsMessage.TxtRecord)resourceItem.data;
                if(!record.strings.isEmpty())
                {
                    final var raw = record.strings.get(0);
                    task.name = raw;
                    task.name = raw;
                    // Names of four or more characters keep only their first four, e.g. "HD96-24"
                    // becomes "HD96". Shorter names stay whole.
                    if(raw.length() >= 4)
                    {
                        task.name = raw.substring(0, 4);
                    }
                }
            }
            else if(1 == resourceItem.type)
            {
                final var record = (DnsMessage.ARecord)resourceItem.data;
                try
                {
                    // getByAddress throws for a byte array of illegal length. That record is then
                    // skipped and address stays unset unless another A record succeeds.
                    task.address = InetAddress.getByAddress(record.address);
                }
                catch(final UnknownHostException ignored)
                {
                }
            }
            else if(33 == resourceItem.type)
            {
                final var record = (DnsMessage.SrvRecord)resourceItem.data;
                task.port = record.port;
            }
        }

        // Replies without a usable A record are dropped. A reported device may still lack a name
        // or port.
        if(task.address != null)
        {
            onAdded(task);
        }
    }

}
