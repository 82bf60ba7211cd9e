package lorviDex.rows;

/**
 * RowListener
 *
 * Callback for the actions of a table row
 */
public interface RowListener<P> {

    /**
     * Called with the clicked action id and the item of the row.
     */
    void onItemChanged(int id, P item);

    /**
     * Called on a long click; does nothing unless overridden.
     */
    default void onItemAdded(int id, P item) {}

}
