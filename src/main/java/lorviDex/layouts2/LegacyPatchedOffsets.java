/*
 * Moves every LegacyOffsets position except the base offset by 1024, or by 1664 for the index
 * offset. When the bus type is 5, it serves strings for ufxSend addresses from a shared
 * IndexedTable. Its pairOffset uses the parent's two bases plus 1024. Because the inherited string
 * getters call pairOffset, super.getName and its siblings read from these shifted bases.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;
import lorviDex.routing.BusRouteConfig;

import java.util.HashMap;

public final class LegacyPatchedOffsets extends LegacyOffsets {
    private final IndexedTable sideTable;

    public LegacyPatchedOffsets(DLiveMixer mixer, BusRouteConfig busConfig, int instance,
                                IndexedTable sideTable) {
        super(mixer, busConfig, instance);
        this.sideTable = sideTable;
    }

    @Override
    public final int getAltOffset() {
        // With the parent's 8192 + instance, instance 2 gives 9218.
        return 1024 + super.getAltOffset();
    }

    @Override
    public final int getIndexSlot(int index) {
        return super.getIndexSlot(index) + 1024;
    }

    @Override
    public final int getThirdOffset() {
        // For a type-5 bus and instance 2 this is 8448 + 2 + 1024 = 9474.
        return super.getThirdOffset() + 1024;
    }

    @Override
    public final int getRawOffset(int index) {
        return super.getRawOffset(index) + 1024;
    }

    @Override
    public final int getIndexOffset(int index) {
        return super.getIndexOffset(index) + 1664;
    }

    @Override
    protected final int pairOffset(int index) {
        HashMap remap = new HashMap<>();
        remap.put(layout.insertRoute.type, 26240);
        if (busConfig.type == 5) {
            remap.put(null, 9856);
        }
        return resolveOffset(index, remap);
    }

    @Override
    public final String getName(int index) {
        final BusRouteConfig send = ((DLiveMixer) layout).ufxSend;
        // Both checks are needed: for a bus type other than 5, even ufxSend addresses use the
        // shifted pairOffset map.
        return (busConfig.type == 5 && send.contains(index)) ? this.sideTable.getName(index) : super.getName(index);
    }

    @Override
    public final String getDescription(int index) {
        final BusRouteConfig send = ((DLiveMixer) layout).ufxSend;
        return (busConfig.type == 5 && send.contains(index)) ? this.sideTable.getDescription(index) : super.getDescription(index);
    }

    @Override
    public final String getHint(int index) {
        final BusRouteConfig send = ((DLiveMixer) layout).ufxSend;
        return (busConfig.type == 5 && send.contains(index)) ? this.sideTable.getHint(index) : super.getHint(index);
    }

    @Override
    public final String getTitle(int index) {
        final BusRouteConfig send = ((DLiveMixer) layout).ufxSend;
        return (busConfig.type == 5 && send.contains(index)) ? this.sideTable.getTitle(index) : super.getTitle(index);
    }
}
