package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * Base class for panels that paint an item.
 * @param <T> item
 */
public abstract class BasePanel<T> extends BaseWidget implements PaintTarget<T> {
    public BasePanel(Context base) {
        super(base);
    }

    @Override
    public void onSelect(boolean selected) {

    }
}
