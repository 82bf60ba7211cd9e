package lorviDex.ops;

/**
 * One entry of a bus type's record in the configuration table: the op id and the number of bytes
 * the op takes in each channel record of that type. An entry of a channel's processing order names
 * its slot by key instead (see {@link #OpEntry(String)}).
 */
public final class OpEntry {
    public final int id;
    public final int size;
    /** Key of the processing slot an order entry stands for; null for a table entry. */
    public final String key;

    public OpEntry(int id, int size) {
        this.id = id;
        this.size = size;
        this.key = null;
    }

    /** An entry of a processing order: the slot with the given key, with no op id (-1) or size. */
    public OpEntry(String key) {
        // Size 0 adds nothing to the offsets OpEntryList sums over an order.
        this.id = -1;
        this.size = 0;
        this.key = key;
    }

    @Override
    public String toString() {
        // An order entry prints its key, e.g. "gate"; a table entry with id 3 and size 8 prints
        // "3:8".
        return key != null ? key : id + ":" + size;
    }
}
