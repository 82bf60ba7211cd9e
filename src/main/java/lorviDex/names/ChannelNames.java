package lorviDex.names;

import java.util.List;

/**
 * Looks channel names up by route index.
 */
public final class ChannelNames {

    private ChannelNames() {
    }

    /** The name at the index, or null when the list has none there. */
    public static String lookup(List<String> names, int index) {
        // A null list or an index out of range gives null, never an exception.
        if (names == null || index < 0 || index >= names.size()) {
            return null;
        }
        return names.get(index);
    }
}
