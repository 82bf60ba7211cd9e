package lorviDex.tracking;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks which meter blocks a meter runtime has asked the console for, by request type: the
 * channel meters (1), the envelope meters (2) and the index layout (4098). A request for a block
 * already asked for, or a drop of one not asked for, is refused, so each goes out once.
 */
public final class ValueHolder {
    private final Set<Integer> active = new HashSet<>();

    private static boolean isMeterType(int type) {
        return type == 1 || type == 2 || type == 4098;
    }

    /** Whether the type is a meter block not yet asked for; it counts as asked for from now on. */
    public synchronized boolean isMeterEvent(int type) {
        // A type that is not a meter block is refused without touching the set. For a meter block,
        // add is false on a repeat request, so each block goes out once.
        return isMeterType(type) && active.add(type);
    }

    /** Whether the type is a meter block that was asked for; it counts as dropped from now on. */
    public synchronized boolean isMeterEventOff(int type) {
        // Dropping a block never asked for, or one already dropped, returns false.
        return isMeterType(type) && active.remove(type);
    }
}
