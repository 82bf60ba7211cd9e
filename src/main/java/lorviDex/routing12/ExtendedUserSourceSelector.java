package lorviDex.routing12;

import lorviDex.inputrouting.UserRouting;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;

/**
 * Source selector row that also lists the user inputs.
 * This class listens to a holder property, indicating which source selector
 * the row actually listens to, and refreshes when a user input changes.
 */
public final class ExtendedUserSourceSelector extends BaseSourceSelector {
    private final UserRouting owner;

    /**
     * @param owner  user routing model.
     * @param label  this source selector row label.
     * @param idx    row index.
     * @param holder contains the Property to listen to.
     */
    public ExtendedUserSourceSelector(UserRouting owner, String label, int idx, Property<Property<Integer>[]> holder) {
        // The super constructor calls createSources before owner is set. With a null holder,
        // refresh runs at that point with owner still null.
        super(owner, label, idx, holder);
        this.owner = owner;

        final DataListener l = new OwnerListener();
        // Any change to a user input assignment rebuilds the cells so their names stay current.
        for (int i = 0; i < owner.userInBlocks.length; i++) {
            owner.userInBlocks[i].addListener(l);
        }
    }

    @Override
    public final SourceItem[] createSources() {
        final ArrayList<SourceItem> stams = new ArrayList<>();
        addSources(stams, "Local", 4);
        addSources(stams, "AES A", 6);
        addSources(stams, "AES B", 6);
        addSources(stams, "Card", 4);
        for (int i = 0; i < 4; i++) {
            // Four user blocks at offsets 0, 8, 16 and 24.
            stams.add(new UserInSource("User In", i << 3, owner));
        }
        return stams.toArray(new SourceItem[0]);
    }

    final class OwnerListener implements DataListener {
        @Override
        public final void dataChanged(Object newValue, Object origin) {
            final Integer now = (Integer) newValue;
            refresh();
        }
    }
}
