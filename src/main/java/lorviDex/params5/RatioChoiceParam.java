/*
 * "Ratio" choice of five fixed labels, 2 to 100, built by ChoiceItem.fromLabels in the listed
 * order.
 */
package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

public final class RatioChoiceParam extends AssistOption {
    public RatioChoiceParam() {
        super("Ratio", ChoiceItem.fromLabels(
                new String[]{"2", "4", "8", "20", "100"}));
    }
}
