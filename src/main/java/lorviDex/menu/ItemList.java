package lorviDex.menu;

import java.util.ArrayList;

/**
 * List of setting menus with an optional action.
 */
public final class ItemList extends ArrayList<MenuBuilder> {
    /**
     * Defaults to null, meaning no action.
     */
    public Runnable action = null;
}
