package lorviDex.sessions;

import lorviDex.app.Context;
import lorviDex.session.SendModel;

/**
 * The ducker send panel. Nothing gives it controls of its own, so it is the plain send panel
 * ({@link SendModel}).
 */
public final class DuckerModel extends SendModel {

    public DuckerModel(Context context, boolean expanded) {
        super(context, expanded);
    }

    /** Readies the panel to be shown: its layout is built now (see {@link #load()}). */
    public void initialize() {
        // Same as load(); lets a caller build the layout before the first paint.
        load();
    }
}
