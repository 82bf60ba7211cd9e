/*
 * Overrides the SecondaryOffsetMap positions; the third offset and pairOffset depend on whether
 * the bus config type is 5. Names sit at pairOffset's result, with titles, descriptions and hints
 * 4096, 8192 and 12288 after it. LegacyPatchedOffsets overrides pairOffset, so these getters
 * follow its map.
 */
package lorviDex.layouts2;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import java.util.HashMap;

public class LegacyOffsets extends lorviDex.offsetmap.SecondaryOffsetMap {
    public LegacyOffsets(ChannelLayout layout, BusRouteConfig busConfig, int instance) {
        super(layout, busConfig, instance);
    }

    @Override
    public final int getBaseOffset() {
        return super.getBaseOffset();
    }

    @Override
    public int getAltOffset() {
        // Ignores the inherited value: instance 3 gives 8195.
        return 8192 + instance;
    }

    @Override
    public int getThirdOffset() {
        if (busConfig.type == 5) {
            return instance + 8448;
        }
        return instance + 45506;
    }

    @Override
    public int getIndexSlot(int index) {
        return super.getIndexSlot(index) + 976;
    }

    @Override
    public int getIndexOffset(int index) {
        return super.getIndexOffset(index) + 8720;
    }

    // The fallback entry only applies to route kind 5.
    protected int pairOffset(int index) {
        // Only the insert route type and, for type 5, the null key are mapped; what other route
        // types resolve to is left to resolveOffset.
        HashMap remap = new HashMap<>();
        remap.put(layout.insertRoute.type, 25216);
        if (busConfig.type == 5) {
            remap.put(null, 8832);
        }
        return resolveOffset(index, remap);
    }

    @Override
    public String getName(int index) {
        return stringAt(pairOffset(index));
    }

    @Override
    public String getDescription(int index) {
        return stringAt(pairOffset(index) + 8192);
    }

    @Override
    public String getHint(int index) {
        return stringAt(pairOffset(index) + 12288);
    }

    @Override
    public String getTitle(int index) {
        return stringAt(pairOffset(index) + 4096);
    }

    @Override
    public int getRawOffset(int index) {
        return super.getRawOffset(index) + 9776;
    }
}
