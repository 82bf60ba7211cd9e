package lorviDex.net2;

import lorviDex.connection.ConnectionListener;

/**
 * A network channel to a console that tells its owner when it opens (the console answered) and
 * when it closes.
 */
public abstract class NetChannel {

    /** Told when the channel opens and closes; may be null. */
    public ConnectionListener owner;

    /** Tells the owner that the channel is open. */
    protected final void notifyOpened() {
        // Read once into a local, so the null check and the call see the same listener even if
        // owner is reset in between.
        ConnectionListener listener = owner;
        if (listener != null) {
            listener.onChannelOpened(this);
        }
    }

    /** Tells the owner that the channel was closed. */
    protected final void notifyClosed() {
        // Read once for the same reason as in notifyOpened.
        ConnectionListener listener = owner;
        if (listener != null) {
            listener.onChannelClosed(this);
        }
    }
}
