package lorviDex.buses;

import lorviDex.routing.BusRouteConfig;

/**
 * A route from one bus into a target bus: width channels of the target, starting offset channels
 * into it. A route made without a width covers the whole target, whatever its count is when read.
 */
public class BusRoute {
    public final BusRouteConfig target;
    private final int offset;
    private final int width;

    public BusRoute(BusRouteConfig target) {
        // A width of -1 means the route reaches to the end of the target.
        this(target, 0, -1);
    }

    public BusRoute(BusRouteConfig target, int offset, int width) {
        this.target = target;
        this.offset = offset;
        this.width = width;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getWidth() {
        // Worked out on each call: with target count 16 and offset 4, no width gives 12 channels.
        return width < 0 ? target.count - offset : width;
    }
}
