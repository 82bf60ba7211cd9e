package lorviDex.layers;

import lorviDex.layer.Parameter2;
import lorviDex.menu.MenuList;
import lorviDex.mix2.MixContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The named items (layers, selectors, actions) of a mix context. Subclasses create the items
 * for the keys they know; an item is made on first use and kept for later lookups.
 */
public class LayerRegistry {
    protected final MixContext context;
    private final Map<String, Parameter2> items = new HashMap<>();

    public LayerRegistry(MixContext context) {
        this.context = context;
    }

    /**
     * Creates a new item for the key, or null when this registry has no item of that key.
     */
    public Parameter2 createItem(String key) {
        return null;
    }

    /**
     * The item of the key, made on first use; null for unknown keys.
     */
    public final Parameter2 get(String key) {
        Parameter2 item = items.get(key);
        if (item == null) {
            item = createItem(key);
            if (item != null) {
                items.put(key, item);
            }
        }
        return item;
    }

    /**
     * The menu entries of the items this registry offers; a plain registry lists none.
     */
    public MenuList getMenus() {
        return new MenuList();
    }
}
