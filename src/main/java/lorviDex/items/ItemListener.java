package lorviDex.items;

/**
 * Told about each item of a list in turn, such as the items a console reported on start-up.
 */
public interface ItemListener<T> {

    /**
     * Called once per item, in list order.
     */
    void onItem(T item);

}
