package lorviDex.connection;

import lorviDex.client.BaseClient;
import lorviDex.dispatch2.DefaultDispatcher;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.ping.HostTarget;
import lorviDex.state2.ObservableState;
import lorviDex.sendqueue.SendQueue;

/**
 * Client wrapper around a completed MixerConfigRequest. It has no driver or send queue, and
 * outgoing packets are dropped.
 */
public final class MixerConnectionHandler extends BaseClient<Dispatcher, MixerConfigRequest> {
    protected MixerConnectionHandler(MixerConfigRequest request) {
        super(request);
        // The console takes its dispatcher from the client (ConsoleBase.attachEngine); this one
        // sends nothing, as the clients without a console protocol (DefaultClient, SineClient).
        protocol = new DefaultDispatcher();
    }

    @Override
    public final ObservableState createDriver() {
        return null;
    }

    @Override
    public final SendQueue createSender() {
        return null;
    }

    /**
     * The receiver is whatever address the request's socket is connected to.
     */
    @Override
    public final HostTarget createReceiver() {
            MixerConfigRequest driver = this.settings;
            return new HostTarget(driver.udpSocket.getDestinationAddress());
        }

    @Override
    public final void sendPacket(byte[] packet) {
    }
}
