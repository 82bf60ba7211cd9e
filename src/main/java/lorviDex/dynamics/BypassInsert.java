package lorviDex.dynamics;

import lorviDex.app.Context;

/**
 * The bypass insert control of a node factory. Nothing in the program declares how it differs
 * from the bypass view that the default factory gives, so it is that view: a
 * {@link MainProcessor} with the channel's source view and selector.
 */
public class BypassInsert extends MainProcessor {

    /**
     * Adds nothing to MainProcessor; it only gives the bypass insert its own type.
     */
    public BypassInsert(Context ctx) {
        super(ctx);
    }
}
