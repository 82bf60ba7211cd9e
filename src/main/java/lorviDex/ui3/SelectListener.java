package lorviDex.ui3;

/**
 * Told when a row of a list is selected.
 */
public interface SelectListener<T> {
    /**
     * The index is the row's position in the list; the item is its value.
     */
    void onSelect(int index, T item);
}
