package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;

/**
 * The dynamics panel a setup factory gives for a compressor of mode 0 without a panel of its own.
 * Nothing in the program declares how it differs from the compact compressor strip that the base
 * factory gives for that mode, so it is that strip: a {@link BandProcessor}.
 */
public class DynamicsPanel extends BandProcessor {

    /**
     * Adds nothing to BandProcessor; it only gives the mode 0 dynamics panel its own type.
     */
    public DynamicsPanel(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
    }
}
