/*
 * Builds rows from a value plus one named string property per given string, and returns a row's
 * cells array as its cell styles.
 */
package lorviDex.rows;

import lorviDex.data.DataAdapter;
import lorviDex.observe.ListListener;
import lorviDex.observe.Property;

import java.util.ArrayList;

/**
 * RowList
 *
 * Plain list of rows; the observable methods do nothing
 */
public class RowList<T> extends ArrayList<Row<T>> implements RowSource<Row<T>> {


    public final void addRow(T value, String... colors) {
        add(newRow(value, colors));
    }


    /**
     * Zero strings give an empty cells array; each cell comes from DataAdapter.named with the
     * string at the same index.
     */
    @SuppressWarnings("unchecked")
    public static <T> Row<T> newRow(T value, String... colors) {
        Row<T> row = new Row<>();
        row.value = value;
        row.cells = new Property[colors.length];
        for (int i = 0; i < colors.length; i++) {
            row.cells[i] = DataAdapter.named(colors[i]);
        }
        return row;
    }



    ////////////////////////////////
    // NOOPs for observable methods /
    //////////////////////////////

    @Override
    public void refresh() {}


    @Override
    public void addListener(ListListener<Row<T>> listener) {}

    @Override
    public void removeListener(ListListener<Row<T>> listener) {}



    ///////////////////////////
    // Row source properties /
    /////////////////////////

    @Override
    public final Property<String>[] getCellStyles(Row<T> item) {
        // Hands out the row's own array, so changes made through it affect the row.
        return item.cells;
    }

}
