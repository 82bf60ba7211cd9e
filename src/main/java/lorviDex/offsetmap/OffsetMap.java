package lorviDex.offsetmap;

import lorviDex.base.AbstractOffsetMap;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

import java.util.HashMap;

/**
 * Resolves channels to their state-buffer addresses at a specific position.
 *
 * @see AbstractOffsetMap
 * @see ChannelLayout
 */
public class OffsetMap extends AbstractOffsetMap {

    /** Constructs a map at the given position using the layout's main route. */
    public OffsetMap(ChannelLayout layout, int index) {
        super(layout, layout.inputBus, index);
    }

    /** Constructs a map at the given position with an explicit bus route configuration. */
    public OffsetMap(ChannelLayout layout, BusRouteConfig route, int index) {
        super(layout, route, index);
    }

    // --- Channel & bank addressing ---

    /** Returns the state-buffer offset for a channel index. */
    @Override
    public int channelOffset(int channel) {
        // One bus-count stride per position. With 16 buses, position 1 channel 5 maps to
        // 10432+16+5=10453.
        return 10432 + instance * layout.getBusCount() + channel;
    }

    /** Returns the state-buffer offset for a bank within this position. */
    @Override
    public int bankOffset(int bank) {
        // Banks are strided by input count and positions are adjacent, so bank b of position i
        // sits at 9568+i+b*inputs.
        return 9568 + instance + bank * layout.getInputCount();
    }

    // --- Name & label accessors ---

    /** Resolves the base string offset of a channel, keyed by its route type. */
    protected int baseOffset(int channel) {
        // The map is keyed by route type. The null key holds the fallback base that resolveOffset
        // uses for channels matching neither route. If the insert and send types are equal, the
        // later put wins.
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(layout.insertRoute.type, 4096);
        map.put(layout.sendRoute.type, 10816);
        map.put(null, 16192);
        return resolveOffset(channel, map);
    }

    @Override
    public String nameAt(int channel) {
        return stringAt(baseOffset(channel));
    }

    @Override
    public String labelAt(int channel) {
        // Labels, short names and value names are fixed distances above the name base, so all four
        // strings share one per-channel index.
        return stringAt(baseOffset(channel) + 10752);
    }

    @Override
    public String shortNameAt(int channel) {
        return stringAt(baseOffset(channel) + 16128);
    }

    @Override
    public String valueNameAt(int channel) {
        return stringAt(baseOffset(channel) + 5376);
    }

    // --- Step offset ---

    @Override
    public int stepOffset(int step) {
        // Steps are strided by group count per position, not by bus count as channels are.
        return step + 37696 + instance * layout.getGroupCount();
    }

    // --- Base offsets ---

    @Override
    public int primaryBase() {
        return 9472 + instance;
    }

    @Override
    public int secondaryBase() {
        return 9760 + instance;
    }

    @Override
    public int tertiaryBase() {
        return 9856 + instance;
    }

}
