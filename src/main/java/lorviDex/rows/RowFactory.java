/*
 * Creates a table row from a context, a width and an array of columns.
 */
package lorviDex.rows;

import lorviDex.app.Context;
import lorviDex.table.Column;
import lorviDex.table.TableRow;

/**
 *  RowFactory
 */
public interface RowFactory<P> {

    TableRow<?, P> createRow(Context ac, int width, Column[] cols);

}
