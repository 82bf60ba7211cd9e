/*
 * Client that runs the mixer session over a SocketIoClient, using its InitTask as the driver that
 * sends INIT on start. onPacket must run before VU datagrams arrive, since it sets up the routing
 * runtime they are handed to. Incoming datagrams other than VU and RTA go to the MixerController.
 * An INIT message also forwards its data group to the link and marks the init task started.
 */
package lorviDex.session;

import lorviDex.call.DatagramListener;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.devson.DevsonObject;
import lorviDex.message3.Message;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;

import java.net.InetAddress;

public final class SessionHandler extends BaseClient<MixerController, SocketIoClient> implements DatagramListener
{
    private final InitTask initTask;

    private MixerRouting service;

    protected SessionHandler(final SocketIoClient client)
    {
        super(client);
        protocol = new MixerController();
        initTask = new InitTask(client);
    }

    @Override
    public final void onPacket(final ConnectionOptions options)
    {
        super.onPacket(options);
        // The session runtime must be a MixerRouting or the cast throws, and the controller shares
        // the same instance.
        service = (MixerRouting)session.createRuntime();
        protocol.routing = service;
        settings.owner = this;
        settings.datagramListener = this;
    }

    @Override
    public final void onDatagram(Message message, InetAddress address, int port)
    {
        try
        {
            if ("VU".equals(message.name))
            {
                final DevsonObject config = (DevsonObject)message.args[0];
                service.applyConfig(message.name, config);
                return;
            }

            if ("RTA".equals(message.name))
            {
                return;
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            // A VU message with no arguments lands here and, after the trace is printed, falls
            // through to the controller like any other message.
            e.printStackTrace();
        }

        protocol.find(message);

        if ("INIT".equals(message.name))
        {
            final DevsonObject payload = (DevsonObject)message.value;
            initTask.link.dispatchMessage(payload.getGroup("data"));
            initTask.notifyStarted();
        }
    }

    @Override
    public final void sendPacket(byte[] data)
    {
        // empty
    }

    @Override
    public final SendQueue createSender()
    {
        return null;
    }

    @Override
    public final HostTarget createReceiver()
    {
        return settings.auth;
    }

    @Override
    public final ObservableState createDriver()
    {
        return initTask;
    }
}
