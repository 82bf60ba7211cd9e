package lorviDex.select;

/**
 * A selectable list whose items of type T (recordings on a recorder's storage, say) are edited
 * as entries: the source hands out a blank entry, the caller fills it in and commits it, and the
 * source stores it and returns the stored item.
 */
public interface Selector<T extends Entry> {

    /** A new, blank entry of this source. */
    Entry newEntry();

    /** Stores an entry from {@link #newEntry()} after it was filled in, and returns what was stored. */
    Entry commitEntry(Entry entry);
}
