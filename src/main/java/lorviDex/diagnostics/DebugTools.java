package lorviDex.diagnostics;

import lorviDex.all.GlobalState;
import lorviDex.client.SineClient;

/**
 * The program's debugging aids, started once debug mode is on (DebugMode): widget frames are drawn
 * (GlobalState.debugEnabled) and an offline client fills its meters with simulated values
 * (SineClient.debugEnabled, read when the next client is created).
 */
public final class DebugTools {

    private DebugTools() {
    }

    public static void start() {
        // Clients created earlier keep their own setting; only clients created after this call
        // read the flag.
        GlobalState.debugEnabled = true;
        SineClient.debugEnabled = true;
    }
}
