package lorviDex.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Set;

/**
 * Array helpers that return new arrays: joining, appending, inserting and removing elements.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** The elements of a followed by those of b, in an array of a's type. */
    public static <T> T[] concat(T[] a, T[] b) {
        // Arrays.copyOf keeps a's runtime element type, so every element of b must fit it or the
        // copy below throws ArrayStoreException.
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** The elements of a followed by item, in an array of the given element type. */
    public static <T> T[] concat(T[] a, T item, Class<T> type) {
        // A generic T[] cannot be created directly, so the array is made from type; item must be
        // an instance of it.
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(type, a.length + 1);
        System.arraycopy(a, 0, result, 0, a.length);
        result[a.length] = item;
        return result;
    }

    /** A copy of the bytes with a zero byte inserted at index (index may equal the length). */
    public static byte[] insert(byte[] a, int index) {
        byte[] result = new byte[a.length + 1];
        // index must lie in 0..length. The new slot at index stays zero because new arrays start
        // zeroed, e.g. {1, 2} at 1 gives {1, 0, 2}.
        System.arraycopy(a, 0, result, 0, index);
        System.arraycopy(a, index, result, index + 1, a.length - index);
        return result;
    }

    /** A copy of the array without the element at index. */
    public static <T> T[] remove(T[] a, int index) {
        // index must lie in 0..length-1; an empty array gives a negative length here and throws.
        T[] result = Arrays.copyOf(a, a.length - 1);
        System.arraycopy(a, index + 1, result, index, a.length - index - 1);
        return result;
    }

    /** The elements from index start to the end, as a new array. */
    public static <T> T[] slice(T[] a, int start) {
        return Arrays.copyOfRange(a, start, a.length);
    }

    public static <T> T[] copyOf(T[] a) {
        return a.clone();
    }

    /** The lowest id from 0 up that the set does not hold. */
    public static int firstFree(Set<?> ids) {
        // An empty set gives 0, and {0, 1, 3} gives 2. The set must hold Integer values, because
        // id is boxed to Integer for contains.
        int id = 0;
        while (ids.contains(id)) id++;
        return id;
    }
}
