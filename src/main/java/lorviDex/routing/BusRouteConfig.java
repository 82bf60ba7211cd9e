package lorviDex.routing;

import lorviDex.buses.BusRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus of a mixer model: a run of channels of one type (input, aux, mix, main, DCA, ...) in the
 * console's channel list. The model sets the count, links the bus to the buses it feeds and then
 * lays all buses out one after the other, which gives each its offset in the channel list.
 */
public class BusRouteConfig implements lorviDex.mix.MixBus {
    // Fixed route descriptors, compared by identity by the processor factories.
    public static final BusRouteConfig INPUT = new BusRouteConfig("Input", "Ch", 0);
    public static final BusRouteConfig MIX = new BusRouteConfig("Mix", "Mix", 4);
    public static final BusRouteConfig MIX_SEND = new BusRouteConfig("Mix Send", "MixSnd", 4);
    public static final BusRouteConfig GROUP = new BusRouteConfig("Group", "Grp", 5);
    public static final BusRouteConfig GROUP_SEND = new BusRouteConfig("Group Send", "GrpSnd", 5);
    public static final BusRouteConfig MATRIX = new BusRouteConfig("Matrix", "Mtx", 7);
    public static final BusRouteConfig MATRIX_SEND = new BusRouteConfig("Matrix Send", "MtxSnd", 7);

    private static final String[] TYPE_NAMES = {
            "Input", "Aux", "FX Send", "FX Return", "Mix", "Group", "Main", "Matrix", "DCA"
    };

    public final String name;
    /** Starts as the name; a model may rename the bus it shows (e.g. "Mix" shown as "Bus"). */
    public String label;
    /** Short name; buses with the same prefix form one section of the layout. */
    public String prefix;
    /**
     * Bus type: 0 input, 1 aux, 2 FX send, 3 FX return, 4 mix, 5 group, 6 main, 7 matrix, 8 DCA,
     * 100 and up console specific, -1 PAFL.
     */
    public final int type;
    /** Starts as the type; some consoles switch a bus to another mode. */
    public int mode;

    /** Number of channels; 0 leaves the bus out of the layout. */
    public int count;
    /** Index of the first channel in the console's channel list, set by the layout. */
    public int offset;
    public boolean stereo;
    /** Whether sends into this bus have a pan; starts as stereo, a console may set it otherwise. */
    public boolean hasPan;
    /** Whether the bus has an aux (balance) send control; false unless a model sets it. */
    public boolean hasAux;
    public boolean enabled = true;
    public boolean derived;
    public boolean locked;
    public boolean selected;
    public int position;
    /** The bus this one is linked to (the mono bus of a stereo bus, a shared link setting). */
    public BusRouteConfig link;
    /**
     * Where the bus's channels start in the numbering it shares with the bus it continues (a
     * stereo bus numbered after its mono {@link #link}): index 0 unless its layout sets it.
     */
    public lorviDex.channel5.RouteInfo firstBus = new lorviDex.channel5.RouteInfo(0, this);
    public BusRouteConfig parent;
    public BusRouteConfig fallback;
    public BusRouteConfig base;
    /** Routes from this bus to the buses it feeds. */
    public List<BusRoute> routes = new ArrayList<>();
    /**
     * Buses that feed this one; rebuilt by each layout. A bus may share the list of another (an
     * aux bus fed like the inputs).
     */
    public List<BusRouteConfig> sources = new ArrayList<>();

    public BusRouteConfig(String name, String prefix, int type) {
        this(name, prefix, type, false);
    }

    public BusRouteConfig(String name, String prefix, int type, boolean stereo) {
        this.name = name;
        this.label = name;
        this.prefix = prefix;
        this.type = type;
        this.mode = type;
        this.stereo = stereo;
        this.hasPan = stereo;
    }

    /**
     * Copy of a bus, used for the trimmed ranges of partial routes; the copy shares the routes.
     */
    public BusRouteConfig(BusRouteConfig other) {
        this(other.name, other.prefix, other.type, other.stereo);
        this.count = other.count;
        this.offset = other.offset;
        this.hasPan = other.hasPan;
        this.label = other.label;
        this.mode = other.mode;
        this.hasAux = other.hasAux;
        this.enabled = other.enabled;
        this.derived = other.derived;
        this.locked = other.locked;
        this.link = other.link;
        this.firstBus = other.firstBus;
        this.parent = other.parent;
        this.fallback = other.fallback;
        this.base = other.base;
        this.routes = other.routes;
    }

    /**
     * Whether the channel at the given index of the console's channel list belongs to this bus.
     */
    public final boolean matches(int channelIndex) {
        return channelIndex >= offset && channelIndex < offset + count;
    }

    /**
     * Routes this bus into the whole of the target bus.
     */
    public final void link(BusRouteConfig target) {
        routes.add(new BusRoute(target));
    }

    /**
     * Leaves exactly one route of this bus into the target however often it is called; a
     * following link(target) adds the second (secondary) route.
     */
    public final void setSource(BusRouteConfig target) {
        routes.removeIf(route -> route.target == target);
        link(target);
    }

    /**
     * Routes this bus into the target once: a bus already routed there keeps its one route.
     */
    public final void attach(BusRouteConfig target) {
        if (!accepts(target)) {
            link(target);
        }
    }

    /**
     * Drops every route of this bus into the target.
     */
    public final void detach(BusRouteConfig target) {
        routes.removeIf(route -> route.target == target);
    }

    public final void addRoutes(BusRouteConfig first, BusRouteConfig second) {
        link(first);
        link(second);
    }

    /**
     * Whether this bus has a route into a bus of the given type.
     */
    public final boolean accepts(int targetType) {
        for (BusRoute route : routes) {
            if (route.target.type == targetType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this bus has a route into the given bus.
     */
    public final boolean accepts(BusRouteConfig target) {
        for (BusRoute route : routes) {
            if (route.target == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bus of the given type that this bus routes into: the target of its first route into a
     * bus of that type (see {@link #accepts(int)}), or null when it has none.
     */
    public final BusRouteConfig getBusConfig(int targetType) {
        for (BusRoute route : routes) {
            if (route.target.type == targetType) {
                return route.target;
            }
        }
        return null;
    }

    /**
     * Whether the channel index lies in this bus.
     */
    public final boolean contains(int channelIndex) {
        return channelIndex >= offset && channelIndex < offset + count;
    }

    public final int size() {
        return count;
    }

    public final int getWidth() {
        return count;
    }

    /**
     * Number of mono channels the bus takes when both sides of a stereo channel count: count, or
     * twice count for a stereo bus.
     */
    public final int totalChannels() {
        return stereo ? count << 1 : count;
    }

    /**
     * Number of records the bus takes in a console's block dump: one per channel.
     */
    public final int byteSize() {
        return count;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * One route over several buses, as a routing table that keeps them in one buffer reads it: a
     * copy of the first bus (see {@link #BusRouteConfig(BusRouteConfig)}) whose count also takes
     * the channels of the others, which become its sources.
     */
    public static BusRouteConfig create(BusRouteConfig first, BusRouteConfig... others) {
        BusRouteConfig route = new BusRouteConfig(first);
        for (BusRouteConfig other : others) {
            route.count += other.count;
            route.sources.add(other);
        }
        return route;
    }

    /**
     * Display name of a bus type code.
     */
    public static String describe(int type) {
        if (type >= 0 && type < TYPE_NAMES.length) {
            return TYPE_NAMES[type];
        }
        return "Type " + type;
    }

    /**
     * Packs consecutive send ranges (see {@link Range}) as spans into blocks of at most padCount
     * channels. A span that does not fit in the current block starts a new one; a span larger than
     * padCount gets a block of its own.
     */
    public static List<Block> pack(List<?> spans, int padCount) {
        List<Block> blocks = new ArrayList<>();
        Block current = null;
        for (Object item : spans) {
            Range range = (Range) item;
            Span span = new Span(range.bus, range.offset, range.count, range.start);
            if (current == null || current.count() + span.count > padCount) {
                current = new Block();
                blocks.add(current);
            }
            current.spans.add(span);
        }
        return blocks;
    }

    /**
     * Splits blocks holding more than padCount channels, so that each block fills at most one row.
     */
    public static List<Block> split(List<?> blocks, int padCount) {
        List<Block> result = new ArrayList<>();
        for (Object item : blocks) {
            Block block = (Block) item;
            Block current = new Block();
            result.add(current);
            for (Span span : block.spans) {
                int first = 0;
                while (first < span.count) {
                    int room = padCount - current.count();
                    if (room <= 0) {
                        current = new Block();
                        result.add(current);
                        room = padCount;
                    }
                    int n = Math.min(room, span.count - first);
                    current.spans.add(new Span(span.bus, span.first + first, n, span.offset + first));
                    first += n;
                }
            }
        }
        return result;
    }

    /**
     * A run of consecutive channels of one bus: channel numbers first to first + count - 1 within
     * the bus, at position offset of the list they were collected from.
     */
    public static class Span {
        public final BusRouteConfig bus;
        public int first;
        public int count;
        public int offset;

        public Span(BusRouteConfig bus, int first, int count, int offset) {
            this.bus = bus;
            this.first = first;
            this.count = count;
            this.offset = offset;
        }

        public final String getName() {
            return bus.name;
        }
    }

    /**
     * The spans shown in one row.
     */
    public static class Block {
        public final List<Span> spans = new ArrayList<>();

        public final int count() {
            int n = 0;
            for (Span span : spans) {
                n += span.count;
            }
            return n;
        }
    }

    /**
     * A run of sends into one bus: count sends starting at position start of the send list, the
     * first of them offset channels into the bus.
     */
    public static class Range {
        public final BusRouteConfig bus;
        public int offset;
        public int start;
        public int count;

        public Range(BusRouteConfig bus) {
            this.bus = bus;
        }

        public final int kind() {
            return bus.type;
        }
    }

    /**
     * A channel of a bus: its index within the bus; offset is the bus offset, so index plus offset
     * is the channel in the console's list.
     */
    public static class Slot {
        public final BusRouteConfig bus;
        public int offset;
        public int index;

        public Slot(BusRouteConfig bus) {
            this.bus = bus;
            this.offset = bus.offset;
        }

        public final int getIndex() {
            return index;
        }
    }

    public static final class RouteRef extends Slot {
        public RouteRef(BusRouteConfig bus) {
            super(bus);
        }
    }
}
