package lorviDex.util;

import lorviDex.choice.Choices;
import lorviDex.scales.LinearInfo;

import java.util.Collection;
import java.util.Iterator;

/**
 * A supplier of values, with the small function shapes the rest of the code passes around.
 */
public interface Functions<T> {

    /** Preamp gain from -6 to +66 dB in 1 dB steps, for gains created without their own range. */
    Choices DEFAULT_MAPPING = new LinearInfo(-6.0F, 66.0F, 1.0F, " dB", 0, "Gain");

    T get();

    /** A function of one argument. */
    interface Function2<R, A> {
        R get(A a);
    }

    /** A function of two arguments. */
    interface Func2<R, A, B> {
        R get(A a, B b);
    }

    /** Looks a value up from an owner and a key. */
    interface Lookup<R, A, B> {
        R get(A owner, B key);
    }

    /**
     * A lookup written with loose result types; it hands its result to any lookup caller.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    interface Accessor<R, A, B> extends Lookup {
        // Implementations write access with real types. Since get casts without checks, a wrong
        // owner or key type shows up as a ClassCastException only when access runs.
        R access(A owner, B key);

        @Override
        default Object get(Object owner, Object key) {
            return access((A) owner, (B) key);
        }
    }

    /** Removes every item for which the predicate answers true. */
    static <T> void removeMatching(Collection<T> items, Function2<Boolean, ? super T> predicate) {
        for (Iterator<T> it = items.iterator(); it.hasNext(); ) {
            // Boolean.TRUE.equals keeps the item on a null answer instead of throwing on unboxing.
            // An iterator without remove throws UnsupportedOperationException.
            if (Boolean.TRUE.equals(predicate.get(it.next()))) {
                it.remove();
            }
        }
    }
}
