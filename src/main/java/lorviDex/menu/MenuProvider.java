package lorviDex.menu;

import lorviDex.layer.Parameter2;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;

/**
 * A registry that also lists its items as menu entries. Subclasses add the items they create to
 * the menu, with the same key in the entry as the one {@link #createParameter(String)} handles.
 */
public class MenuProvider extends LayerRegistry {

    public MenuProvider(MixContext context) {
        super(context);
    }

    /** Items are made by {@link #createParameter(String)}. */
    @Override
    public Parameter2 createItem(String key) {
        // Subclasses override createParameter and end with super.createParameter(key) for keys
        // they do not handle.
        return createParameter(key);
    }

    /**
     * Creates a new item for the key; keys this provider does not add are made by the base
     * registry (null when it has none).
     */
    public Parameter2 createParameter(String key) {
        return super.createItem(key);
    }

    /** The entries of this provider; the base has none, subclasses append theirs. */
    public MenuList buildMenu() {
        return new MenuList();
    }

    /** A new list of the menu entries, as {@link #buildMenu()} gives them. */
    public MenuList createMenuList() {
        return buildMenu();
    }

    @Override
    public MenuList getMenus() {
        // Builds a fresh list on each call, so changes a caller makes to it are not kept.
        return createMenuList();
    }
}
