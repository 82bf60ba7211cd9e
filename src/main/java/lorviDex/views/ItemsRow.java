package lorviDex.views;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.List;

/**
 * A row of small widgets (the status indicators of a strip item), side by side in the order they
 * were given. Widgets that are hidden take no room in the row.
 */
public final class ItemsRow extends BaseWidget {

    public ItemsRow(Context context, List<? extends Widget> items) {
        super(context);
        // Every widget becomes a child, hidden ones too, so it can take room later without being
        // added again.
        for (Widget item : items) {
            addChild(item);
        }
    }

    /** The visible widgets in one row, with the usual gap between them. */
    @Override
    public LayoutItem createLayout() {
        // The row is rebuilt from the current visibility on each call.
        LinearLayout row = new RowLayout(0, Metrics.gap);
        for (Widget child : children) {
            if (child.isVisible()) {
                row.addChild(child);
            }
        }
        return row.getLayout();
    }
}
