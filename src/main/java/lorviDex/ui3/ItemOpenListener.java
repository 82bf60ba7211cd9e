package lorviDex.ui3;

/**
 * Told when an item of a list or strip row is long-clicked, to open it.
 */
public interface ItemOpenListener<T> {
    void onLongClick(int index, T item);
}
