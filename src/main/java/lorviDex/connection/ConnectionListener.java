package lorviDex.connection;

import lorviDex.net2.NetChannel;

/**
 * Told when a network channel to a console opens and when it closes.
 */
public interface ConnectionListener {

    /** The channel was closed, by the console or by this side. */
    void onChannelClosed(NetChannel channel);

    /** The channel is open: the console answered. */
    void onChannelOpened(NetChannel channel);
}
