package lorviDex.routing4;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

/**
 * Abstract base for hardware-specific routing port metadata.
 *
 * @see RoutingBase
 * @see ChannelLayout
 */
public abstract class RoutingPortInfo {

    /** Port descriptor. */
    public static final class Port {
        public final BusRouteConfig route;
        /**
         * base is the row id and offset is added to the per-cell counter when rows are filled.
         */
        public final int index, base, offset;

        public Port(BusRouteConfig route, int index, int base, int offset) {
            this.route = route;
            this.index = index;
            this.base = base;
            this.offset = offset;
        }
    }

    /** The channel layout metadata for this console model. */
    protected final ChannelLayout layout;

    /** Constructs a port metadata provider for the given layout. */
    public RoutingPortInfo(ChannelLayout layout) {
        this.layout = layout;
    }

    public abstract int portCount();

    public abstract int portStride();

    public abstract int portBase();

    public int defaultPort() {
        // -1 means no default port. It is used as the UFX row id.
        return -1;
    }

    public abstract Port[] ports();
}
