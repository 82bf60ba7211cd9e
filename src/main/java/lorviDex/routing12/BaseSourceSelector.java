/*
 * Source selector with 20 eight-channel blocks: 4 Local, 6 AES A, 6 AES B and 4 Card, in that
 * order. For example, selection 4 is "AES A 1-8" and selection 19 is "Card 25-32".
 */
package lorviDex.routing12;

import lorviDex.inputrouting.InputRouting;
import lorviDex.observe.Property;

import java.util.ArrayList;

public class BaseSourceSelector extends SourceSelectorBase {
    public BaseSourceSelector(InputRouting bank, String label, int idx, Property holder) {
        super(bank, label, idx, holder);
    }

    @Override
    public SourceItem[] createSources() {
        final ArrayList<SourceItem> stams = new ArrayList<>();
        addSources(stams, "Local", 4);
        addSources(stams, "AES A", 6);
        addSources(stams, "AES B", 6);
        addSources(stams, "Card", 4);
        return stams.toArray(new SourceItem[0]);
    }
}
