package lorviDex.ui3;

/**
 * Told when the value of a row of a list is changed, e.g. its check box is toggled.
 */
public interface ValueListener<T> {
    /**
     * The index is the row's position; the item is the row whose value changed.
     */
    void onValue(int index, T item);
}
