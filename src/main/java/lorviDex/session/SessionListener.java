package lorviDex.session;

import lorviDex.messages.ChannelSet;
import lorviDex.protocol.MixerItem;
import lorviDex.protocol.MixerNotice;

/**
 * Told what a console session reports: a console that announced itself on the network, the
 * channel layout, notices and the state items the console sends.
 */
public interface SessionListener {

    /** A console announced itself; the info gives its name and address. */
    void onSessionInfo(SessionInfo info);

    /** The console sent its channel layout. */
    void onChannelLayout(ChannelSet layout);

    /** The console sent a notice. */
    void onNotice(MixerNotice notice);

    /** The console sent an item of its state. */
    void onItem(MixerItem item);
}
