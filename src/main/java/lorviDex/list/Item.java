package lorviDex.list;

import lorviDex.app.Context;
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

    /**
     * Builds the content widget of the slot. A subclass gives the widget through this method or
     * through {@link #create(Context)}; each of the two answers with the other one.
     */
    public Widget createWidget(Context context) {
        return create(context);
    }

    /** The widget {@link #createWidget(Context)} builds, as the slot's content type. */
    @Override
    @SuppressWarnings("unchecked")
    public T create(Context context) {
        return (T) createWidget(context);
    }

    private final String key;
    public boolean loaded;
    public final String displayName;
}
