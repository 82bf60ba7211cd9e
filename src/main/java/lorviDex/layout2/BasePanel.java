package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.BooleanCallbackE;

/**
 * Base class for panels that paint an item.
 * @param <T> item
 */
public abstract class BasePanel<T> extends BaseWidget implements PaintTarget<T>, BooleanCallbackE {
    /**
     * The context, under the name the panels use when they build their controls in field
     * initializers (which run after this constructor).
     */
    protected final Context ac;

    public BasePanel(Context base) {
        super(base);
        this.ac = base;
    }

    @Override
    public void onSelect(boolean selected) {

    }
}
