package lorviDex.query;

import lorviDex.protocol.MixerItem;

/**
 * Told about each item a console sends in answer to the requests of its start-up sequence.
 */
public interface QueryHandler {

    /** The console answered with the item. */
    void onReply(MixerItem item);
}
