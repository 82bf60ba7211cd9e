package lorviDex.ops;

import lorviDex.routing.BusRouteConfig;

/**
 * One processing slot of a channel table: the slot number, a channel limit (channels whose index
 * is below it carry the slot's extras) and the buses that carry the slot, given either as bus
 * types or as the bus configs themselves. Without a list the slot is on every bus.
 */
public final class OpDescriptor {
    public final int slot;
    public final int limit;
    private final int[] types;
    private final BusRouteConfig[] buses;

    public OpDescriptor(int slot, int limit) {
        this(slot, limit, null, null);
    }

    public OpDescriptor(int slot, int limit, int[] types) {
        this(slot, limit, types, null);
    }

    public OpDescriptor(int slot, int limit, BusRouteConfig[] buses) {
        this(slot, limit, null, buses);
    }

    private OpDescriptor(int slot, int limit, int[] types, BusRouteConfig[] buses) {
        this.slot = slot;
        this.limit = limit;
        this.types = types;
        this.buses = buses;
    }

    /** Whether channels of this bus carry the slot. */
    public boolean appliesTo(BusRouteConfig bus) {
        // The bus list wins over the type list. The public constructors set at most one of them,
        // and a null list means every bus.
        if (buses != null) {
            for (BusRouteConfig b : buses) {
                // Matched by identity, so an equal but separate config does not count.
                if (b == bus) {
                    return true;
                }
            }
            // An empty bus list carries the slot on no bus, unlike a null list.
            return false;
        }
        if (types != null) {
            for (int type : types) {
                // A null bus matches no type, though it still carries a slot that has no list at
                // all.
                if (bus != null && type == bus.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
