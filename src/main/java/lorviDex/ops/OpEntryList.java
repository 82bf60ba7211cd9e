package lorviDex.ops;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of one bus type's record, in table order. Each entry starts where the ones before
 * it end, so the byte offset of an op is the sum of the sizes before it.
 */
public final class OpEntryList implements Iterable<OpEntry> {
    private final List<OpEntry> entries;

    public OpEntryList(List<OpEntry> entries) {
        // A read-only view of the given list, not a copy: changes the owner makes to that list
        // still show here.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * @param id the op id
     * @return the byte offset of the first entry with this id within the record
     * @throws IllegalArgumentException when the record has no such op
     */
    public int offsetOf(int id) {
        int offset = 0;
        for (OpEntry e : entries) {
            // The first match wins; later entries with the same id are never reached.
            if (e.id == id) {
                return offset;
            }
            // With sizes 4, 2 and 6 for ids 1, 2 and 3, the offsets are 0, 4 and 6.
            offset += e.size;
        }
        throw new IllegalArgumentException("Op " + id + " not in record " + entries);
    }

    @Override
    public Iterator<OpEntry> iterator() {
        return entries.iterator();
    }
}
