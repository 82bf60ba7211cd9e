package lorviDex.setupviews;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.ProcessorGroup;

/**
 * The gate item of the first gate slot. Nothing declares a layout of its own, so it is the generic
 * gate item layout ({@link ProcessorGroup}).
 */
public final class ChoiceItemWidget extends ProcessorGroup {

    public ChoiceItemWidget(Context context, ChoiceOption<String> choice) {
        // Adds nothing, so every behaviour is the generic gate item's.
        super(context, choice);
    }
}
