package lorviDex.menu;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.items.ItemRenderer;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.SettingsView;
import lorviDex.strip.LayoutItem;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.StateController;
import lorviDex.widgets.Widget;

/**
 * A strip control whose view is updated by an {@link ItemRenderer}; the hooks below are the
 * control's own under the names its subclasses use.
 */
public abstract class ItemFactory<V extends Widget> extends StripControl<V> {

    /** The item's stored options. */
    public final Settings settings;

    protected ItemFactory(LayoutItem item) {
        super(item);
        // Settings wraps the item's own extra object, so whatever it writes is saved with the
        // layout.
        this.settings = new Settings(item.extra);
    }

    /** Whether the item takes part in selection; see {@link #isSelectable()}. */
    public boolean isInteractive() {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        // The final overrides route to the hooks, so subclasses override the hooks and never
        // these.
        return isInteractive();
    }

    /** Whether the renderers are made again on every change; see {@link #isDynamic()}. */
    public boolean shouldRebuild() {
        return false;
    }

    @Override
    public final boolean isDynamic() {
        return shouldRebuild();
    }

    /**
     * Reads the item's options from {@link #settings}; called by {@link #refresh()} after a change.
     * The default is a no-op hook.
     */
    public void loadSettings() {
    }

    @Override
    public final void refresh() {
        loadSettings();
    }

    /** The settings menus of the item; subclasses add their groups to the base list. */
    public ItemList buildMenu() {
        // Subclasses extend this with super.buildMenu(); calling createSettings() from here would
        // loop back into buildMenu.
        return super.createSettings();
    }

    @Override
    public final ItemList createSettings() {
        return buildMenu();
    }

    public abstract ItemRenderer<V> createRenderer(Context context, SettingsView view, ConsoleBase<?> console,
                                                   StateController controller);

    /** Wraps the renderer so the strip updates it like any other control binding. */
    @Override
    public final ControlBinding<V> createElement(Context context, SettingsView view, ConsoleBase<?> console,
                                                 StateController controller) {
        // One renderer per element; every event of the binding goes to this same renderer and its
        // view.
        final ItemRenderer<V> renderer = createRenderer(context, view, console, controller);
        return new ControlBinding<V>(renderer.view, this) {
            @Override
            public void handleEvent(Channel channel, MixTarget node, int index, ConsoleBase<?> console) {
                // The binding's own console is not used; the renderer gets the one passed with the
                // event.
                renderer.apply(channel, node, index, console);
            }
        };
    }

    /** The options of one item; {@link #store} is the item's extra object, so it is saved with the layout. */
    public static final class Settings {
        public final DevsonObject store;

        public Settings(DevsonObject store) {
            this.store = store;
        }
    }
}
