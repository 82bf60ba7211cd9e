/*
 * Extends LookupOffsets by another 512 on every position except the index offset, which gets 832.
 * String lookups for addresses in the mixer's ufxSend range go to a shared IndexedTable. Raising
 * baseOffset also moves the names, titles, descriptions and hints that LookupOffsets derives from
 * it.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;

public final class WideLookupOffsets extends LookupOffsets {
    private final IndexedTable sideTable;

    public WideLookupOffsets(DLiveMixer channelLayout, int fxSlot, IndexedTable indexedTable) {
        super(channelLayout, fxSlot);
        this.sideTable = indexedTable;
    }

    @Override
    public final int getIndexOffset(int channelIndex) {
        // Together with the parent's 256, this lands 1088 above the FxOffsetMap value.
        return super.getIndexOffset(channelIndex) + 832;
    }

    @Override
    public final int getBaseOffset() {
        return super.getBaseOffset() + 512;
    }

    @Override
    public final int getAltOffset() {
        return super.getAltOffset() + 512;
    }

    @Override
    public final int getThirdOffset() {
        return super.getThirdOffset() + 512;
    }

    @Override
    public final int getIndexSlot(int channelIndex) {
        return super.getIndexSlot(channelIndex) + 512;
    }

    @Override
    public final int getRawOffset(int channelIndex) {
        return super.getRawOffset(channelIndex) + 512;
    }

    @Override
    public final int baseOffset(int channelIndex) {
        // For a send route this makes the name base 7104 + 512 = 7616 and the title 7616 + 2048 =
        // 9664.
        return super.baseOffset(channelIndex) + 512;
    }

    @Override
    public final String getName(int channelIndex) {
        // Inside ufxSend the IndexedTable's own layout applies, and baseOffset is not consulted.
        return ((DLiveMixer) layout).ufxSend.contains(channelIndex) ? sideTable.getName(channelIndex) : super.getName(channelIndex);
    }

    @Override
    public final String getDescription(int channelIndex) {
        return ((DLiveMixer) layout).ufxSend.contains(channelIndex) ? sideTable.getDescription(channelIndex) : super.getDescription(channelIndex);
    }

    @Override
    public final String getHint(int channelIndex) {
        return ((DLiveMixer) layout).ufxSend.contains(channelIndex) ? sideTable.getHint(channelIndex) : super.getHint(channelIndex);
    }

    @Override
    public final String getTitle(int channelIndex) {
        return ((DLiveMixer) layout).ufxSend.contains(channelIndex) ? sideTable.getTitle(channelIndex) : super.getTitle(channelIndex);
    }
}
