package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;

/**
 * The gate view a node factory gives for gate type 0. Nothing in the program declares how it
 * differs from the standard gate strip that the base factory gives for that type, so it is that
 * strip: a {@link ProcessorGroup} bound to the channel gate.
 */
public class GateView extends ProcessorGroup {

    /**
     * Hands the context and selector straight to ProcessorGroup; this view adds no state or
     * behaviour of its own.
     */
    public GateView(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
    }
}
