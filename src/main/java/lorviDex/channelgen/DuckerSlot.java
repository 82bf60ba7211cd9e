/*
 * Pairs a new DuckInput for one send index with its owning channel and the slot number used in its
 * paths.
 */
package lorviDex.channelgen;

import lorviDex.channel9.ChannelTrack;

public final class DuckerSlot {
    final DuckInput input;
    final ChannelTrack owner;
    final int index;

    public DuckerSlot(ChannelTrack owner, int sendIndex, int index) {
        this.owner = owner;
        this.index = index;
        this.input = new DuckInput(sendIndex);
    }
}
