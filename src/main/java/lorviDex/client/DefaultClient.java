package lorviDex.client;

import lorviDex.dispatch2.DefaultDispatcher;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.event.Action;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;

/**
 * The client a console holds before a connection is attached: it has no driver, no sender and
 * no host, and packets sent through it go nowhere.
 */
public final class DefaultClient extends BaseClient<Dispatcher, Action> {

    public DefaultClient() {
        super(new Action.NoOpAction());
        // A dispatcher is set even though nothing connects, so protocol is never null here.
        protocol = new DefaultDispatcher();
    }

    @Override
    public ObservableState createDriver() {
        // The driver, sender and receiver all come back null for an unconnected client; callers
        // must handle null.
        return null;
    }

    @Override
    public void sendPacket(byte[] data) {
        // not connected: there is no device to send to
    }

    @Override
    public SendQueue createSender() {
        return null;
    }

    @Override
    public HostTarget createReceiver() {
        return null;
    }

    /** No remote device stands behind it: it counts as a loopback client. */
    @Override
    public boolean isLoopback() {
        // The loopback answer comes from having no remote device, not from a local connection.
        return true;
    }
}
