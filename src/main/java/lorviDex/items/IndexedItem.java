package lorviDex.items;

/**
 * An item that knows its position among the items of its kind, e.g. one of the items a console
 * reports on start-up; a negative index marks an item that has no position (yet).
 */
public interface IndexedItem {

    /**
     * Negative while the item has no position, so check it before using it as a list index.
     */
    int getIndex();

}
