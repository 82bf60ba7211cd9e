package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;

/**
 * The compressor view a node factory gives for compressor type 0. Nothing in the program declares
 * how it differs from the compact compressor strip that the base factory gives for that type, so
 * it is that strip: a {@link BandProcessor}.
 */
public class CompressorView extends BandProcessor {

    /**
     * Adds nothing to BandProcessor; it only gives the compressor view of type 0 its own type.
     */
    public CompressorView(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
    }
}
