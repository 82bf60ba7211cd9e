package lorviDex.ui3;

/**
 * Told which entry of a picker was chosen.
 */
public interface SelectionListener<T> {
    void onClick(int index, T item);
}
