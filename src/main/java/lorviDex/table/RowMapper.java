package lorviDex.table;

/**
 * Gives the cell texts of the table row for an item, one per column.
 */
public interface RowMapper<T> {

    /**
     * Index i of the array is the text of column i.
     */
    String[] get(T item);

}
