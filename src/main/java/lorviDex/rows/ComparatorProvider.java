/*
 * Supplies a comparator for a column index and a sort direction flag.
 */
package lorviDex.rows;

import java.util.Comparator;

/**
 *  ComparatorProvider
 */
public interface ComparatorProvider<P> {

    Comparator<P> getComparator(int col, boolean forward);

}
