package lorviDex.linked;

import lorviDex.channel5.Channel;
import lorviDex.util3.MainThreadExecutor;

/**
 * A channel that stands in for a channel of a linked console. linkedIndex is the index of that
 * channel there; -99 means the channel is not linked, and it then behaves as a normal channel.
 */
public abstract class LinkedChannel extends Channel {

    /**
     * -99 marks an unlinked channel. Every other value is read as an index on the linked console.
     */
    public int linkedIndex = -99;

    protected LinkedChannel(MainThreadExecutor dispatcher) {
        super(dispatcher);
    }
}
