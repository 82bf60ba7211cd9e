package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.send2.SendPosition;

/**
 * Tap choice with three SendPosition entries, with indices 0 to 2 in order.
 */
public final class TapChoiceParam extends AssistOption {
    public TapChoiceParam() {
        super("Tap", new SendPosition[]{
                SendPosition.of(4, 0),
                SendPosition.of(5, 1),
                SendPosition.of(6, 2)
        });
    }
}
