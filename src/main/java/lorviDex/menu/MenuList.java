package lorviDex.menu;

import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu entries of a registry, in the order they were added.
 */
public final class MenuList extends ArrayList<MenuItem> {

    /** A copy of the entries, so that a caller may keep it while this list changes. */
    public final List<MenuItem> toList() {
        // The copy is shallow: it holds the same MenuItem objects.
        return new ArrayList<>(this);
    }

    /** The entry of the key, or null when no entry has that key. */
    public final MenuItem find(String key) {
        // A linear search; with duplicate keys the first entry added wins.
        for (MenuItem item : this) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Binds the entries of a menu to a text property holding the key of the chosen entry, so a
     * selector can work with the index of the entry.
     */
    public static final class MenuValues {
        /** The entries, as they were when this binding was made. */
        public final List<MenuItem> items;
        /** Holds the key of the chosen entry. */
        public final Property<String> source;

        public MenuValues(MenuList menus, Property<String> source) {
            // Entries added to the menu after this never show up here.
            this.items = menus.toList();
            this.source = source;
        }

        /** Index of the entry whose key the property holds, or -1 when none has it. */
        public final int getIndex() {
            final String key = source.getValue();
            for (int i = 0; i < items.size(); i++) {
                // A null key in the property matches no entry, so the index is -1.
                if (items.get(i).key.equals(key)) {
                    return i;
                }
            }
            return -1;
        }

        /** Writes the key of the entry at the index to the property; other indexes are ignored. */
        public final void onIndexChanged(int index, Object origin) {
            // Out-of-range indexes, such as -1 from an empty selection, leave the property as it
            // is.
            if (index < 0 || index >= items.size()) {
                return;
            }
            // The origin goes with the change so listeners can tell who made it.
            source.setValue(items.get(index).key, origin);
        }
    }
}
