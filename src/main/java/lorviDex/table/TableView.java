package lorviDex.table;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.observe.Property;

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
        if (rowFactory != null) {
            return rowFactory.createRow(context, (int) width, columns);
        }
        TextRow<T> row = new TextRow<>(context, (int) width);
        for (int i = 0; i < columns.length; i++) {
            row.addWidget(new TextLabel(context, ""));
        }
        return row;
    }

    /**
     * A row of text labels, each bound to its cell's text.
     */
    static final class TextRow<P> extends TableRow<TextLabel, P> {

        TextRow(Context context, int width) {
            super(context, width);
        }

        @Override
        public void update(Property<String>[] columns, P item) {
            super.update(columns, item);
            for (int i = 0; i < columns.length && i < cells.size(); i++) {
                if (columns[i] != null) {
                    cells.get(i).bindText(columns[i]);
                }
            }
        }

    }

}
