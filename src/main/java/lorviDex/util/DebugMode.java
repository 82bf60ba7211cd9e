package lorviDex.util;

import lorviDex.all.GlobalState;
import lorviDex.settings4.PropertyFlags;

/**
 * Whether the program runs with its debugging aids: switched on in the program's state or with
 * the "debug" system property.
 */
public final class DebugMode {

    private DebugMode() {
    }

    public static boolean isEnabled() {
        // Either source turns debugging on. The field is read on every call, so changing it later
        // takes effect.
        return GlobalState.debugEnabled || PropertyFlags.getBoolean("debug");
    }
}
