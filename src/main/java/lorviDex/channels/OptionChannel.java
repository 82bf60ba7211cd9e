package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.ProcessorGroup;

/**
 * The gate item of a channel strip. Nothing declares a layout of its own, so it is the generic gate
 * item layout ({@link ProcessorGroup}).
 */
public final class OptionChannel extends ProcessorGroup {

    public OptionChannel( final Context context, final ChoiceOption<String> selector ) {
        // Adds nothing of its own; the selector is handed to the generic gate item layout
        // unchanged.
        super( context, selector );
    }
}
