package lorviDex.session;

import lorviDex.app.Context;

/**
 * A session panel that works as a filter of what the session shows (e.g. a dynamics curve over a
 * selection); it takes part only once it is activated.
 */
public abstract class SessionFilter extends SessionModel {
    /** Whether the panel has been activated. */
    protected boolean active;

    public SessionFilter(Context context, boolean expanded) {
        super(context, expanded);
    }

    /** Makes the panel take part. */
    public void activate() {
        // Once set, nothing in this class clears it.
        active = true;
    }
}
