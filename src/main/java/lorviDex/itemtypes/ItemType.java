package lorviDex.itemtypes;

import lorviDex.app.Context;
import lorviDex.menu.ItemList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.SettingsView;
import lorviDex.strip.LayoutItem;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.StateController;
import lorviDex.widgets.Widget;

/**
 * A strip item that reads its options from its layout item and makes one {@link ItemInstance} per
 * strip.
 */
public abstract class ItemType<V extends Widget> extends StripControl<V> {

    /** The layout item; its extra object holds the item's options. */
    protected final LayoutItem item;

    protected ItemType(LayoutItem item) {
        super(item);
        this.item = item;
    }

    /** Reads the item's options from {@link #item}. */
    public abstract void loadSettings();

    /** The settings menus of the item. */
    public abstract ItemList buildOptions();

    public abstract ItemInstance<V> createItem(Context context, SettingsView settingsView, ConsoleBase<?> console,
                                               StateController stateController);

    /** The options are bound straight to the item's store, so a change is read again from there. */
    @Override
    public final void refresh() {
        // Final, so subclasses change what a refresh does only through loadSettings.
        loadSettings();
    }

    @Override
    public final ItemList createSettings() {
        // Each call builds a new menu through buildOptions.
        return buildOptions();
    }

    @Override
    public final ControlBinding<V> createElement(Context context, SettingsView settings, ConsoleBase<?> console,
                                                 StateController stateController) {
        // Each call makes a new instance, one per strip.
        return createItem(context, settings, console, stateController);
    }
}
