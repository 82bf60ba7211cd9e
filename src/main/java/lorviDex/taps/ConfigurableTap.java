package lorviDex.taps;

import lorviDex.app.Context;
import lorviDex.session.SessionModel;

/**
 * A send or receive tap panel of a session screen that has two modes: the one it is made in, and
 * the other one that {@link #switchMode()} turns it to (a node factory does so for send tap type
 * 1). Nothing in the program declares more of it, so beyond its mode it is the plain session
 * panel: shown while it has a dynamics block bound.
 */
public abstract class ConfigurableTap extends SessionModel {
    /** Whether the tap was switched to its other mode. */
    protected boolean switched;

    public ConfigurableTap(Context context, boolean expanded) {
        super(context, expanded);
    }

    /** Turns the tap to its other mode (and back, when called again). */
    public void switchMode() {
        switched = !switched;
    }
}
