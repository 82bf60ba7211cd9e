/*
 * Adds fixed amounts to five inherited OffsetMap positions, computes the raw offset directly from
 * index, instance and the layout's stepBlockSize, and reads titles, descriptions and hints at
 * 8192, 16384 and 24576 past the base that baseOffset picks by route type. A subclass that
 * overrides baseOffset, as PartialLookupOffsets does, moves all three strings together.
 */
package lorviDex.layouts2;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import java.util.HashMap;

public class BaseLookupOffsets extends lorviDex.offsetmap.OffsetMap {
    public BaseLookupOffsets(ChannelLayout layout, BusRouteConfig busConfig, int instance) {
        super(layout, busConfig, instance);
    }

    @Override
    public int getIndexOffset(int index) {
        return super.getIndexOffset(index) + 3136;
    }

    @Override
    public int getIndexSlot(int index) {
        return super.getIndexSlot(index) + 2848;
    }

    @Override
    public int baseOffset(int index) {
        // When the insert and send route types are equal, the send base replaces the insert one,
        // and a null route type overwrites the null-key entry.
        HashMap remap = new HashMap<>();
        remap.put(null, 24320);
        remap.put(layout.insertRoute.type, 4096);
        remap.put(layout.sendRoute.type, 16128);
        return resolveOffset(index, remap);
    }

    @Override
    public String getDescription(int index) {
        return stringAt(baseOffset(index) + 16384);
    }

    @Override
    public String getHint(int index) {
        return stringAt(baseOffset(index) + 24576);
    }

    @Override
    public String getTitle(int index) {
        return stringAt(baseOffset(index) + 8192);
    }

    @Override
    public int getRawOffset(int index) {
        return index + 57088 + instance * layout.stepBlockSize();
    }

    @Override
    public int getAltOffset() {
        return super.getAltOffset() + 2816;
    }

    @Override
    public int getBaseOffset() {
        return super.getBaseOffset() + 2912;
    }

    @Override
    public int getThirdOffset() {
        return super.getThirdOffset() + 2944;
    }
}
