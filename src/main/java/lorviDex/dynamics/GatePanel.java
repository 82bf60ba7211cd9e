package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;

/**
 * The gate panel a setup factory gives for gate mode 0. Nothing in the program declares how it
 * differs from the standard gate strip that the base factory gives for that mode, so it is that
 * strip: a {@link ProcessorGroup} bound to the channel gate.
 */
public class GatePanel extends ProcessorGroup {

    /**
     * Hands the context and selector straight to ProcessorGroup; this panel adds no state or
     * behaviour of its own.
     */
    public GatePanel(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
    }
}
