/*
 * Single-method test of whether an item passes a filter.
 */
package lorviDex.rows;

/**
 * Filter
 */
public interface Filter<T> {

    boolean matches(T item);

}
