/*
 * Decides from an item and its row index whether to highlight it.
 */
package lorviDex.rows;

/**
 * Highlighter
 */
public interface Highlighter<T> {

    boolean highlight(T item, int row);

}
