package lorviDex.typemap;

import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;

/**
 * The bus types of a console in the order a show load numbers their slots. Plainest form (nothing
 * gives the table): the model's buses in its own order, one slot per channel, a stereo bus two.
 */
public final class TypeMap {
    /** Ids a show load sends after the slots of the types. */
    private static final int EXTRA_IDS = 31;

    private TypeMap() {}

    /** The bus types of the model, in its bus order. */
    public static BusRouteConfig[] typesFor(MixerBase model) {
        // The zero-length array only gives the element type; the list sizes the result.
        return model.getBuses().toArray(new BusRouteConfig[0]);
    }

    /** The slots each channel of the type takes. */
    public static int slotsPer(BusRouteConfig type) {
        // A stereo channel takes two slots.
        return type.stereo ? 2 : 1;
    }

    /** The slots of all the types plus the ids sent after them. */
    public static int totalSlots(BusRouteConfig[] types) {
        // Starts at the extra ids, so no types gives 31. For example, 32 mono inputs give 32 + 31
        // = 63.
        int total = EXTRA_IDS;
        for (BusRouteConfig type : types) {
            total += type.count * slotsPer(type);
        }
        return total;
    }
}
