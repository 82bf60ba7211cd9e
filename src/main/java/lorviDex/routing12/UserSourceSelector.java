package lorviDex.routing12;

import lorviDex.inputrouting.UserRouting;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Source selector row that also offers the user inputs.
 * This class listens to a holder property, indicating which source selector
 * the row actually listens to.
 */
public final class UserSourceSelector extends SourceSelector {
    /**
     * @param owner  user routing model.
     * @param label  this source selector row label.
     * @param idx    row index.
     * @param holder contains the Property to listen to.
     */
    public UserSourceSelector(UserRouting owner, String label, int idx, Property holder) {
        super(owner, label, idx, holder);
    }

    @Override
    public final SourceItem[] createSources() {
        final List<SourceItem> items = new ArrayList<>();
        items.add(new SourceItem.AuxSource("Aux In", 8));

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

        for (int n = 0; n < 3; n++) {
            items.add(new SourceItem.AuxSource("User In", (n << 1) + 2));
        }
        return items.toArray(new SourceItem[0]);
    }
}
