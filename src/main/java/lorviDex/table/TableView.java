package lorviDex.table;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.rowviews.ColorRowPanel;

/**
 * The table widget: rows come from the row factory, or are plain text rows with one label per
 * column when no factory is set.
 */
public class TableView<T> extends ListView<T> {

    public TableView(Context context) {
        super(context);
    }

    @Override
    protected TableRow<?, T> createRow() {
        // Gets the same width and columns as the plain row below.
        if (rowFactory != null) {
            return rowFactory.createRow(context, (int) width, columns);
        }
        // The plain row gets one empty label per column, so that its cell count matches the
        // columns.
        ColorRowPanel<T> row = new ColorRowPanel<>(context, (int) width);
        for (int i = 0; i < columns.length; i++) {
            row.addWidget(new TextLabel(context, ""));
        }
        return row;
    }

}
