/*
 * A list of items that can be observed, refreshed, and asked for each item's cell style
 * properties.
 */
package lorviDex.rows;

import lorviDex.observe.ObservableList;
import lorviDex.observe.Property;

import java.util.List;

/**
 *  RowSource
 */
public interface RowSource<T> extends ObservableList<T>, List<T> {

    Property<String>[] getCellStyles(T item);

    void refresh();

}
