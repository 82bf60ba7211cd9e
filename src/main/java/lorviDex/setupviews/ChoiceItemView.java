package lorviDex.setupviews;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.BandProcessor;

/**
 * The compressor item of the first compressor slot. Nothing declares a layout of its own, so it is
 * the generic compressor item layout ({@link BandProcessor}).
 */
public final class ChoiceItemView extends BandProcessor {

    public ChoiceItemView(Context context, ChoiceOption<String> choice) {
        // Adds nothing, so every behaviour is the generic compressor item's.
        super(context, choice);
    }
}
