package lorviDex.table;

/**
 * Told about the rows of a table: a tap on a row, a tap on one cell of it, and a long press.
 */
public interface ItemListener<T> {

    /**
     * Called when the row at the given position is tapped.
     */
    void onItemClick(int row, T item);

    /**
     * Called with the position and the column of the tapped cell, before onItemClick.
     */
    void onItemChanged(int row, int column, T item);

    /**
     * Called on a long press on a row; acts as a tap unless overridden.
     */
    default void onItemActivated(int row, T item) {
        onItemClick(row, item);
    }

    /**
     * Called when the menu of a row is asked for (its "..." action); acts as a long press unless
     * overridden.
     */
    default void showRowMenu(int row, T item) {
        onItemActivated(row, item);
    }

}
