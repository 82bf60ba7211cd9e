package lorviDex.ping;

/**
 * Listener for list changes
 */
public interface Listener<T> {

    /**
     * Called after an item is added.
     */
    public void onAdded (T item);

    public void onRemoved (T item);
}
