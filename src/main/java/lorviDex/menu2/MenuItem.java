package lorviDex.menu2;

import lorviDex.observe.Property;
import lorviDex.icons.Icons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nested menu item data structure
 *
 */
public final class MenuItem {
    /**
     * Marks int parameters that hold a menu priority; it has no members.
     */
    @interface Priority { }

    public final int id;
    public final String label;
    public final int priority;
    public final String style;
    public Property<Boolean> stateSource;
    public boolean compact = false;

    public final List<MenuItem> children = new ArrayList<>();
    public boolean checked;

    /**
     * Instance for top-level menu
     */
    public MenuItem() {
        // Id -1 means the item has no action of its own, and menus treat it as a container or skip
        // it.
        this.id = -1;
        this.label = null;
        this.priority = 1;
        this.style = Icons.DEFAULT;
    }

    /**
     * Instance for top-level menu
     */
    public MenuItem(int id, String label) {
        this.id = id;
        this.label = label;
        this.priority = 1;
        this.style = Icons.DEFAULT;
    }

    public MenuItem(int id, String label, String style, int priority) {
        this.id = id;
        this.label = label;
        this.priority = priority;
        this.style = style;
    }

    /**
     * Appends the items in order, and duplicates are kept.
     */
    public final void addChildren(MenuItem[] items) {
        children.addAll(Arrays.asList(items));
    }

    public final MenuItem addItemWithId(int id, String label, String iconClass,
                                        @Priority int priority) {
        MenuItem menuItem = new MenuItem(id, label, iconClass, priority);
        children.add(menuItem);
        return menuItem;
    }

    public final MenuItem addItem(String label, String iconClass,
                                   @Priority int priority) {
        // Items added without an id get -1, so they work only as containers for children.
        MenuItem menuItem = new MenuItem(-1, label, iconClass, priority);
        children.add(menuItem);
        return menuItem;
    }

    /** Adds an item with an action id; the same as {@link #addItemWithId}. */
    public final MenuItem addItem(int id, String label, String iconClass,
                                  @Priority int priority) {
        return addItemWithId(id, label, iconClass, priority);
    }

    /** Adds an item with an action id and an icon; the same as {@link #addItemWithId}. */
    public final MenuItem addIconItem(int id, String label, String iconClass,
                                      @Priority int priority) {
        return addItemWithId(id, label, iconClass, priority);
    }

    /** The same as {@link #addItemWithId}, under the name the context menus use. */
    public final MenuItem addItemWithIconName(int id, String label, String iconClass,
                                              @Priority int priority) {
        return addItemWithId(id, label, iconClass, priority);
    }

    @Override
    public final String toString() {
        return super.toString() + " " + label;
    }
}
