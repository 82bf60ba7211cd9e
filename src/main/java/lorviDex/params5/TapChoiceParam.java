package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.taps.TapItem;

/**
 * Tap choice with three TapItem entries, with indices 0 to 2 in order.
 */
public final class TapChoiceParam extends AssistOption {
    public TapChoiceParam() {
        super("Tap", new TapItem[]{
                TapItem.of(4, 0),
                TapItem.of(5, 1),
                TapItem.of(6, 2)
        });
    }
}
