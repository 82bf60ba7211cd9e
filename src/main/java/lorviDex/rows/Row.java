package lorviDex.rows;

import lorviDex.observe.Property;

/**
 * Row
 */
public final class Row<T> {

    /**
     * Data (base object)
     */
    public T value;


    /**
     * Cell properties
     */
    public Property<String>[] cells;

}
