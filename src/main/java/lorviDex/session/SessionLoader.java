package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.presets.PresetLibrary;

/**
 * Reads the state of the session a context runs in: the preset library of the console open in
 * the application's main frame.
 */
public final class SessionLoader {
    public final State state;

    public SessionLoader(Context context) {
        // The library is built once, when the loader is constructed, from the console its context
        // gives.
        this.state = new State(new PresetLibrary(new Grouper(context).console));
    }

    /** The state of the session. */
    public static final class State {
        /** The channel presets of the session. */
        public final PresetLibrary settings;

        /**
         * Package-private, so only this package creates a State.
         */
        State(PresetLibrary settings) {
            this.settings = settings;
        }
    }
}
