/*
 * Generic click callback carrying the item's index and the item.
 */
package lorviDex.ui3;

public interface ItemClickListener<T> {
    void onClick(int index, T item);
}
