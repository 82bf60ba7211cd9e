/*
 * Maps one instance's tracks, slots, sends and text rows to state-buffer addresses, all built from
 * the instance number and the layout's FX and bus counts. The route type picks the tertiary base,
 * the bank offsets and which keys feed the text lookup. Types 5 and 6 are the only ones given a
 * non-zero tertiary base, and type 5 is the only one given bank offsets. Text comes from stringAt
 * at the pair offset plus a fixed displacement.
 */
package lorviDex.offsetmap;

import lorviDex.base.AbstractOffsetMap;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

import java.util.HashMap;

/**
 * Offset map whose addresses depend on the route type (5 or 6) and on the FX count.
 *
 * @see OffsetMap
 * @see ChannelLayout
 */
public class SecondaryOffsetMap extends AbstractOffsetMap {

    /** Constructs a secondary map with an explicit route configuration. */
    public SecondaryOffsetMap(ChannelLayout layout, BusRouteConfig route,
                              int index) {
        super(layout, route, index);
    }

    // --- Step addressing ---

    @Override
    public int stepOffset(int track) {
        // Tracks are strided by the FX count, with the instance picking a place inside each
        // stride: instance 1, track 2 and 16 FX give 33104 + 1 + 32 = 33137.
        return 33104 + instance + track * layout.getFxCount();
    }

    // --- Address range ---

    @Override
    public int primaryBase() {
        return 7232 + instance;
    }

    @Override
    public int secondaryBase() {
        // The secondary range starts one FX count past the primary base.
        return primaryBase() + layout.getFxCount();
    }

    @Override
    public int tertiaryBase() {
        // Any route type other than 5 or 6 yields 0 here.
        return busConfig.type == 5 ? 7456 + instance : (busConfig.type == 6 ? 34866 + instance : 0);
    }

    // --- Channel & bank offsets ---

    @Override
    public int channelOffset(int slot) {
        int len = layout.getBusCount();
        // Each instance owns a run of busCount addresses from 32880, indexed by slot.
        return instance * len + slot + 32880;
    }

    @Override
    public int bankOffset(int send) {
        // With type 5, instance 2, send 3 and 8 FX, this is 7344 + 2 + 24 = 7370. Other types give
        // 0.
        return busConfig.type == 5 ? 7344 + instance + send * layout.getFxCount() : 0;
    }

    // --- Name & label accessors ---

    private int pairOffset(int pair) {
        HashMap<Integer, Integer> map = new HashMap<>();
        // Type 5 maps both a null key and the insert route's type. Other types map only the insert
        // route's type.
        if (busConfig.type == 5) {
            map.put(null, 7792);
            map.put(layout.insertRoute.type, 20336);
        } else {
            map.put(layout.insertRoute.type, 21120 - 14 * widthOf((BusRouteConfig) null));
        }
        return resolveOffset(pair, map);
    }

    @Override
    public String nameAt(int row) {
        return stringAt(pairOffset(row));
    }

    @Override
    public String labelAt(int row) {
        // The value name, label and short name sit 1, 2 and 3 times 3136 past the name offset.
        return stringAt(pairOffset(row) + 6272);
    }

    @Override
    public String shortNameAt(int row) {
        return stringAt(pairOffset(row) + 9408);
    }

    @Override
    public String valueNameAt(int row) {
        return stringAt(pairOffset(row) + 3136);
    }
}
