/*
 * Holds process-wide static state: a debug flag and a shared handler, null until assigned.
 */
package lorviDex.all;

import lorviDex.constants.Constants;

public final class GlobalState {
    public static boolean debugEnabled = false;
    public static Constants handler;
}
