package lorviDex.base;

import lorviDex.host.HostElement;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sources.ChannelSource;

import java.util.Map;
import java.util.Objects;

/**
 * Base of the offset maps: the addresses of one position (a channel, mix or processor instance) of
 * a bus in the console object the map is bound to, and the paths of the texts (names, labels) of
 * the channels it sees.
 *
 * Subclasses give the address arithmetic. This class gives the shared pieces: the position, the
 * lookup of a per-channel address from a table of bases keyed by bus type, and the path of the
 * entry at an address. A lookup without an address gives -1, a text that is not there gives null.
 *
 * Some consoles' maps call the same members by other names; those names are kept here and lead to
 * the members above them (see the "Other names" section), so that a subclass overriding either
 * name is seen through the other-name view.
 */
public abstract class AbstractOffsetMap extends HostElement implements ChannelSource {

    /** The layout whose buses and counts the addresses are worked out from. */
    protected final ChannelLayout layout;

    /** The bus this map addresses. */
    protected final BusRouteConfig busConfig;

    /** The position within the bus. */
    protected final int instance;

    /**
     * The index is stored without a check; it is the position within the bus.
     */
    protected AbstractOffsetMap(ChannelLayout layout, BusRouteConfig route, int index) {
        this.layout = layout;
        this.busConfig = route;
        this.instance = index;
    }

    // --- Shared arithmetic ---

    /**
     * Number of entries the given bus takes in an address table: its channel count. No bus (null)
     * takes none.
     */
    protected int widthOf(BusRouteConfig bus) {
        // A null bus takes no entries, so its stride is 0 as well.
        return bus == null ? 0 : bus.getWidth();
    }

    /** Size of the block each position of this map takes: the width of the map's bus. */
    protected int stride() {
        return widthOf(busConfig);
    }

    /**
     * Address of a channel (an index into the layout's channel list) in a table whose areas are
     * keyed by bus type. The channel's bus type picks the area; the null key is the fallback area
     * for buses with no key of their own. Within an area the channels are counted in layout order
     * over every bus that shares it, so buses sharing the fallback area follow one another.
     *
     * @return the address, or -1 when the channel is in no bus or its area is not in the table
     */
    protected int resolveOffset(int channel, Map<Integer, Integer> bases) {
        // The first bus in layout order that matches the channel owns it.
        BusRouteConfig own = null;
        for (BusRouteConfig bus : layout.getBuses()) {
            if (bus.matches(channel)) {
                own = bus;
                break;
            }
        }
        if (own == null) {
            return -1;
        }
        // A bus whose type has no key falls into the null-key area. A table with no null key then
        // gives -1 for such a bus.
        Integer key = areaOf(own, bases);
        Integer base = bases.get(key);
        if (base == null) {
            // Neither the bus type nor a fallback is in the table.
            return -1;
        }
        // Only the buses before the owner count, so the owner's own area restarts at base.
        // Example: buses A (type 1, width 4, offset 0), B (type 2, width 2, offset 4) and C (type
        // 3, width 2, offset 6), with bases {1: 100, null: 200}. Channel 7 is in C; only B shares
        // the null area before C, so the address is 200 + 2 + (7 - 6) = 203.
        int before = 0;
        for (BusRouteConfig bus : layout.getBuses()) {
            if (bus == own) {
                break;
            }
            if (Objects.equals(areaOf(bus, bases), key)) {
                before += widthOf(bus);
            }
        }
        // channel - own.offset is the channel's position within its own bus.
        return base + before + (channel - own.offset);
    }

    /** The key of the area a bus falls into: its type if the table has it, else the null key. */
    private static Integer areaOf(BusRouteConfig bus, Map<Integer, Integer> bases) {
        // The bus type is boxed so it matches map keys by equals. The null key stands for every
        // type missing from the table.
        return bases.containsKey(bus.type) ? Integer.valueOf(bus.type) : null;
    }

    /**
     * Path of the entry at the given address: the path of the console object the map is bound to
     * (see {@link #bind}), a slash and the address. No address (negative) gives null.
     */
    protected String stringAt(int address) {
        // 0 is a valid address; only negative values mean none.
        return address < 0 ? null : child(address);
    }

    /** Binds the map to the console object it addresses, as {@link #bind}, and returns the map. */
    public AbstractOffsetMap withHost(lorviDex.host.ProcessorHost host) {
        // The map is bound before it is returned, so a chained call sees the bound host.
        bind(host);
        return this;
    }

    // --- Other names ---
    // The text blocks of a channel follow each other as name, value name, label and short name;
    // maps using the other names read them as name, title, description and hint.

    /**
     * The same as {@link #bind(lorviDex.host.ProcessorHost)}: the map takes the name (and id,
     * channel and path) of the console object it is bound to; returns this map.
     */
    public final AbstractOffsetMap setName(lorviDex.host.ProcessorHost named) {
        // This method is final, so it always binds. Overriding bind changes both names at once.
        bind(named);
        return this;
    }

    /** The same as {@link #stepOffset(int)}. */
    public int getRawOffset(int step) {
        // This and the other getters below are not final. A subclass that overrides only one name
        // makes the two names answer differently.
        return stepOffset(step);
    }

    /** The same as {@link #primaryBase()}. */
    public int getAltOffset() {
        return primaryBase();
    }

    /** The same as {@link #secondaryBase()}. */
    public int getBaseOffset() {
        return secondaryBase();
    }

    /** The same as {@link #tertiaryBase()}. */
    public int getThirdOffset() {
        return tertiaryBase();
    }

    /** The same as {@link #channelOffset(int)}. */
    public int getIndexOffset(int channel) {
        return channelOffset(channel);
    }

    /** The same as {@link #bankOffset(int)}. */
    public int getIndexSlot(int bank) {
        return bankOffset(bank);
    }

    /** The same as {@link #nameAt(int)}. */
    public String getName(int channel) {
        return nameAt(channel);
    }

    /** The same as {@link #valueNameAt(int)}: the text block right after the name. */
    public String getTitle(int channel) {
        return valueNameAt(channel);
    }

    /** The same as {@link #labelAt(int)}: the second text block after the name. */
    public String getDescription(int channel) {
        return labelAt(channel);
    }

    /** The same as {@link #shortNameAt(int)}: the third text block after the name. */
    public String getHint(int channel) {
        return shortNameAt(channel);
    }
}
