/*
 * A final BaseItem built from a name alone, adding nothing of its own.
 */
package lorviDex.params;

import lorviDex.items.BaseItem;

public final class NamedItem extends BaseItem {
    public NamedItem(String name) {
        super(name);
    }
}
