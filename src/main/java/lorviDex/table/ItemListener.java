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
     * Called with the code of an action taken on a row (such as a button of its menu); acts as a
     * tap on the row unless overridden, with -1 as its position, which the action does not give.
     */
    default void onClick(int action, T item) {
        onItemClick(-1, item);
    }

    /**
     * Called when the menu of a row is asked for (its "..." action); acts as a long press unless
     * overridden.
     */
    default void showRowMenu(int row, T item) {
        onItemActivated(row, item);
    }

}
