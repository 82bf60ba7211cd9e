package lorviDex.session;

import lorviDex.app.Context;

/**
 * The receive panel a node factory makes ({@code createReceive}) where a console brings none of its own.
 * Nothing in the tree gives it controls of its own, so it is the plain session panel: shown while
 * it has a dynamics block and hidden without one.
 */
public class ReceiveModel extends SessionModel {

    /**
     * Adds nothing to SessionModel. Its paint shows the panel only while a block is bound.
     */
    public ReceiveModel(Context context, boolean expanded) {
        super(context, expanded);
    }
}
