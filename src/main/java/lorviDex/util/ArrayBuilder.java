package lorviDex.util;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Fills a typed array one element at a time. The array is made with the expected count; when more
 * elements are added it grows, and {@link #items} and {@link #array} then name the new array. Both
 * always name the same array, whose first {@link #size} elements are the ones added.
 */
public final class ArrayBuilder<T> {

    private final Class<?> type;

    /** The array being filled. */
    public T[] items;

    /** The count of elements added. */
    public int size;

    @SuppressWarnings("unchecked")
    public ArrayBuilder(Class<?> type, int capacity) {
        this.type = type;
        // A negative capacity gives an empty array instead of an exception.
        items = (T[]) Array.newInstance(type, Math.max(0, capacity));
    }

    public ArrayBuilder<T> add(T item) {
        if (size == items.length) {
            // Doubles, with at least 8 (0 → 8, 8 → 16). copyOf keeps the array's runtime element
            // type.
            items = Arrays.copyOf(items, Math.max(8, size * 2));
        }
        items[size++] = item;
        return this;
    }

    public T get(int index) {
        // Only the upper bound is checked; a negative index fails in the array access itself.
        if (index >= size)
            throw new IndexOutOfBoundsException(index + " >= " + size);
        return items[index];
    }

    /** A new array holding exactly the elements added. */
    @SuppressWarnings("unchecked")
    public T[] toArray() {
        // Made with the element type so the result has the right runtime type; no elements gives
        // an empty array.
        T[] out = (T[]) Array.newInstance(type, size);
        System.arraycopy(items, 0, out, 0, size);
        return out;
    }
}
