package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.BooleanCallbackE;

/**
 * Base class for panels that paint an item.
 * @param <T> item
 */
public abstract class BasePanel<T> extends BaseWidget implements PaintTarget<T>, BooleanCallbackE {
    public BasePanel(Context base) {
        super(base);
    }

    @Override
    public void onSelect(boolean selected) {

    }
}
