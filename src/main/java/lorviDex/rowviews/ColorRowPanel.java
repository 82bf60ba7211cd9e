/*
 * Table row whose text label cells are bound to the column properties on each update.
 */
package lorviDex.rowviews;

import lorviDex.app.Context;
import lorviDex.observe.Property;
import lorviDex.label2.TextLabel;
import lorviDex.table.TableRow;

/**
 * ColorRowPanel
 */
public final class ColorRowPanel<P> extends TableRow<TextLabel, P> {

    public ColorRowPanel(Context ac, int width) {
        super(ac, width);
    }

    @Override
    public final void update(Property<String>[] cols, P item) {
        super.update(cols, item);

        // Label i is bound to column i, so there must be at least as many cells as columns.
        for (int i = 0; i < cols.length; i++) {
            cells.get(i).bindText(cols[i]);
        }
    }

}
