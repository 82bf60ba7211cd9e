/*
 * Generic long-click callback carrying the index and the item.
 */
package lorviDex.ui3;

public interface ItemLongClickListener<T> {
    void onLongClick(int index, T item);
}
