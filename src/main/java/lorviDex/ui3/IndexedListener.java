/*
 * Generic callback receiving an index together with its typed item.
 */
package lorviDex.ui3;

public interface IndexedListener<T> {
    void onItem(int index, T item);
}
