package lorviDex.ui3;

/**
 * Told when an item of a list or strip row is clicked.
 */
public interface ItemSelectListener<T> {
    void onClick(int index, T item);
}
