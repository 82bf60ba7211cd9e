package lorviDex.holder;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.wrapper.WrapperWidget;

/**
 * The content a page shows for one table widget: it holds the table, gives it its whole bounds
 * and disposes it together with itself, so the page can set it as its content and drop it on
 * hide.
 *
 * @param <T> type of the table widget
 */
public final class TableHolder<T extends Widget> extends WrapperWidget<T> {

    public TableHolder(Context context, T table) {
        // All behaviour comes from WrapperWidget; this class only fixes the wrapped type.
        super(context, table);
    }
}
