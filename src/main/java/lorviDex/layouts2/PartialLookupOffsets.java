/*
 * Builds on BaseLookupOffsets: every numeric offset gets another 2048, and baseOffset is replaced
 * with its own route-type map, which the inherited title, description and hint getters then use.
 * Addresses inside the mixer's ufxSend range take all four strings from a shared IndexedTable
 * instead.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;
import lorviDex.routing.BusRouteConfig;
import java.util.HashMap;

public final class PartialLookupOffsets extends BaseLookupOffsets {
    private final IndexedTable sideTable;

    public PartialLookupOffsets(DLiveMixer mixer, final BusRouteConfig busConfig, int instance,
                                IndexedTable sideTable) {
        super(mixer, busConfig, instance);
        this.sideTable = sideTable;
    }

    @Override
    public final int getIndexSlot(int index) {
        return super.getIndexSlot(index) + 2048;
    }

    @Override
    public final int getIndexOffset(int index) {
        return super.getIndexOffset(index) + 2048;
    }

    @Override
    public final int getRawOffset(int index) {
        // Stacks on the parent's formula to give index + 57088 + instance * stepBlockSize + 2048,
        // so index 3 in instance 0 gives 59139.
        return super.getRawOffset(index) + 2048;
    }

    @Override
    public final int getAltOffset() {
        return super.getAltOffset() + 2048;
    }

    @Override
    public final int getBaseOffset() {
        return super.getBaseOffset() + 2048;
    }

    @Override
    public final int getThirdOffset() {
        return super.getThirdOffset() + 2048;
    }

    @Override
    public final String getName(int index) {
        // BaseLookupOffsets does not override getName, so outside ufxSend this reaches OffsetMap's
        // version.
        return ((DLiveMixer) layout).ufxSend.contains(index) ? sideTable.getName(index) : super.getName(index);
    }

    @Override
    public final String getDescription(int index) {
        return ((DLiveMixer) layout).ufxSend.contains(index) ? sideTable.getDescription(index) : super.getDescription(index);
    }

    @Override
    public final String getHint(int index) {
        return ((DLiveMixer) layout).ufxSend.contains(index) ? sideTable.getHint(index) : super.getHint(index);
    }

    @Override
    public final String getTitle(int index) {
        return ((DLiveMixer) layout).ufxSend.contains(index) ? sideTable.getTitle(index) : super.getTitle(index);
    }

    @Override
    public final int baseOffset(int index) {
        HashMap remap = new HashMap<>();
        // Descriptions sit 16384 past these bases, so a send route's description is at 18176 +
        // 16384 = 34560.
        remap.put(null, 26368);
        remap.put(layout.insertRoute.type, 64194);
        remap.put(layout.sendRoute.type, 18176);
        return resolveOffset(index, remap);
    }
}
