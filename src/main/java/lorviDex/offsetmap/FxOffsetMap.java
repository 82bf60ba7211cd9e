package lorviDex.offsetmap;

import lorviDex.base.AbstractOffsetMap;
import lorviDex.mixer14.ChannelLayout;

import java.util.HashMap;

/**
 * Offset map for the FX region, built on {@link ChannelLayout#fxReturnBus}.
 *
 * @see OffsetMap
 * @see ChannelLayout
 */
public class FxOffsetMap extends AbstractOffsetMap {

    /** Constructs an offset map for the FX route at the given position. */
    public FxOffsetMap(ChannelLayout layout, int index) {
        super(layout, layout.fxReturnBus, index);
    }

    // --- Step addressing ---

    /** Returns the state-buffer offset for an FX step at the given position. */
    @Override
    public int stepOffset(int channel) {
        // The stride comes from the inherited stride(), not from the layout counts used below.
        return channel + 15296 + instance * stride();
    }

    // --- Address range ---

    @Override
    public int primaryBase() {
        return 5888 + instance;
    }

    @Override
    public int secondaryBase() {
        return 5984 + instance;
    }

    @Override
    public int tertiaryBase() {
        return 6016 + instance;
    }

    // --- Channel & bank offsets ---

    @Override
    public int channelOffset(int slot) {
        return 6208 + instance * layout.getBusCount() + slot;
    }

    @Override
    public int bankOffset(int send) {
        // Each send takes a 32-word block (send << 5). Positions must stay under 32 or they spill
        // into the next send. Send 2, index 1 gives 5920+64+1=5985.
        return 5920 + instance + (send << 5);
    }

    // --- Name & label accessors ---

    protected int fxPairOffset(int pair) {
        // The null key is the fallback base. The insert and send types get their own bases, and if
        // those types coincide the send entry overwrites the insert entry.
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(null, 8128);
        map.put(layout.insertRoute.type, 16328);
        map.put(layout.sendRoute.type, 6336);
        return resolveOffset(pair, map);
    }

    /** Base text offset of a pair; the same as {@link #fxPairOffset(int)}. */
    protected int baseOffset(int pair) {
        return fxPairOffset(pair);
    }

    @Override
    public String nameAt(int pair) {
        return stringAt(fxPairOffset(pair));
    }

    @Override
    public String labelAt(int pair) {
        // String areas are spaced 1792 apart: value +1792, label +3584, short +5376.
        return stringAt(fxPairOffset(pair) + 3584);
    }

    @Override
    public String shortNameAt(int pair) {
        return stringAt(fxPairOffset(pair) + 5376);
    }

    @Override
    public String valueNameAt(int pair) {
        return stringAt(fxPairOffset(pair) + 1792);
    }
}
