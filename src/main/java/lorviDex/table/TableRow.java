package lorviDex.table;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget of one table row: one cell widget per column, placed side by side in the widths the
 * table gives its columns.
 */
public class TableRow<W extends Widget, P> extends BaseWidget {

    /** The cell widgets in column order, as added with addWidget. */
    public final List<W> cells = new ArrayList<>();

    /** The row item shown, set by update. */
    public P item;

    /** Column widths in pixels, set by the table before each layout; null gives equal widths. */
    float[] columnWidths;

    /**
     * Each cell's width is its own share of this width when the table gives no column widths.
     */
    public TableRow(Context context, int width) {
        super(context);
        this.width = width;
    }

    /**
     * Adds a cell widget after the ones already added.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addWidget(Widget cell) {
        // The cast is unchecked: a cell of another type is only noticed where cells is read as W.
        super.addWidget(cell);
        cells.add((W) cell);
    }

    /**
     * Shows the given item with one style/text property per cell. Subclasses bind their cell
     * widgets to the properties.
     */
    public void update(Property<String>[] columns, P item) {
        // Here only the item is kept; subclasses use the column properties.
        this.item = item;
    }

    @Override
    public void layoutChildren() {
        int count = cells.size();
        if (count == 0) {
            return;
        }
        // The cells are placed left to right starting at the row's x.
        float cx = x;
        for (int i = 0; i < count; i++) {
            // Columns without a given width take an even share of the whole row width, not of what
            // is left. For example, a width of 300 and 3 cells without widths give 100 each.
            float w = (columnWidths != null && i < columnWidths.length) ? columnWidths[i] : width / count;
            cells.get(i).setBounds(cx, y, w, height);
            cx += w;
        }
    }

}
