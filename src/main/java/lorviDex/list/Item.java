package lorviDex.list;

import lorviDex.widgets.Widget;

/**
 * Source with a key and display name; the key doubles as display name when none is given.
 */
public abstract class Item<T extends Widget> implements Source<T> {

    public Item(String key, String display) {
        this.key = key;
        this.displayName = display;
    }

    public Item(String key) {
        this.key = key;
        this.displayName = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final boolean isReady() {
        // Ready means not yet loaded: it turns false once loaded is set.
        return !loaded;
    }

    private final String key;
    public boolean loaded;
    public final String displayName;
}
