/*
 * Source selector row whose choices are AuxSource blocks: "Aux In" with all 8 labelled, then
 * Local, AES A, AES B and Card with 2, 4 or 6 labelled channels each. It always follows the first
 * selector in the holder's array, not the one at its own row index.
 */
package lorviDex.routing12;

import lorviDex.inputrouting.InputRouting;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Source selector row.
 * This class listens to a holder property, indicating which source selector
 * the row actually listens to.
 */
public class SourceSelector extends SourceSelectorBase {
    public SourceSelector(InputRouting bank, String label, int idx, Property holder) {
        super(bank, label, idx, holder);
    }

    @Override
    public final void setSelectors(Property<Integer>[] source) {
        if (selected != null) {
            selected.removeListener(listener);
        }
        selected = source[0];
        selected.addListener(listener);
        final Integer current = selected.getValue();
        listener.update();
    }

    @Override
    public SourceItem[] createSources() {
        final List<SourceItem> items = new ArrayList<>();
        items.add(new SourceItem.AuxSource("Aux In", 8));

        // (n << 1) + 2 yields 2, 4 and 6, so selection 1 is "Local 1-2" and selection 3 is "Local
        // 1-6".
        for (int n = 0; n < 3; n++) {
            items.add(new SourceItem.AuxSource("Local", (n << 1) + 2));
        }

        for (int n = 0; n < 3; n++) {
            items.add(new SourceItem.AuxSource("AES A", (n << 1) + 2));
        }

        for (int n = 0; n < 3; n++) {
            items.add(new SourceItem.AuxSource("AES B", (n << 1) + 2));
        }

        for (int n = 0; n < 3; n++) {
            items.add(new SourceItem.AuxSource("Card", (n << 1) + 2));
        }

        return items.toArray(new SourceItem[0]);
    }

    @Override
    public void dataChanged(Property<Integer>[] selectors, Object origin) {
        setSelectors(selectors);
    }
}
