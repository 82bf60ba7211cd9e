package lorviDex.ops;

import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the processing slots a console's channels carry, filled once by a subclass with its
 * descriptors in order, and asked per bus which slots it has. A plain instance stays empty: the
 * channels built with it carry none of the optional slots.
 */
public class OpTable implements ParamLookup {
    private final List<OpDescriptor> ops = new ArrayList<>();

    public OpTable() {
    }

    /** Takes the descriptors in their order; the mixer model they were built for is not kept. */
    protected final void load(List<OpDescriptor> descriptors, Object model) {
        // Cleared first, so a second load replaces the table instead of appending to it.
        ops.clear();
        ops.addAll(descriptors);
    }

    /** Appends one descriptor after those already in the table. */
    protected final void add(OpDescriptor descriptor) {
        ops.add(descriptor);
    }

    /** The descriptors of the slots on this bus, in table order. */
    public final List<OpDescriptor> resolveOps(BusRouteConfig bus) {
        List<OpDescriptor> result = new ArrayList<>();
        for (OpDescriptor op : ops) {
            if (op.appliesTo(bus)) {
                result.add(op);
            }
        }
        return result;
    }

    /** The first descriptor of this slot on the bus, or null when the bus lacks the slot. */
    public final OpDescriptor resolveOp(BusRouteConfig bus, int slot) {
        // When several descriptors share the slot, the first in table order wins.
        for (OpDescriptor op : ops) {
            if (op.slot == slot && op.appliesTo(bus)) {
                return op;
            }
        }
        return null;
    }

    /**
     * The record of a bus type: an entry per slot the bus carries, its size being the
     * descriptor's count. Null when no slot of the table is on this bus.
     */
    public final OpEntryList entriesFor(BusRouteConfig bus) {
        List<OpEntry> entries = new ArrayList<>();
        for (OpDescriptor op : resolveOps(bus)) {
            // Entry id is the slot, size the descriptor's limit: slots 5 (limit 16) and 7 (limit
            // 8) give offsetOf(7) = 16.
            entries.add(new OpEntry(op.slot, op.limit));
        }
        // Null, not an empty list, when nothing applies; callers must check for it before asking
        // offsetOf.
        return entries.isEmpty() ? null : new OpEntryList(entries);
    }

    /** The count of the index'th descriptor, in the order the table was filled. */
    @Override
    public final int valueAt(int index) {
        // The index runs over all descriptors, not those of one bus; one out of range throws
        // IndexOutOfBoundsException.
        return ops.get(index).limit;
    }
}
