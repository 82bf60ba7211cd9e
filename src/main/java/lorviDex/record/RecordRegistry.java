package lorviDex.record;

import lorviDex.command.DecodeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The record classes of a codec: each is registered under an index (what senders ask for) and
 * under its group and code (what a received record carries).
 */
public final class RecordRegistry implements DecodeContext {

    /** Makes a record for a group and code. */
    public interface Factory {
        BaseRecord create(byte type, int code);
    }

    private static final class Entry {
        final int index;
        final byte type;
        final int code;
        final Factory factory;

        Entry(int index, byte type, int code, Factory factory) {
            this.index = index;
            this.type = type;
            this.code = code;
            this.factory = factory;
        }

        BaseRecord create() {
            BaseRecord record = factory.create(type, code);
            // Each new record is stamped with the index of its registration.
            record.code = index;
            return record;
        }
    }

    private final Map<Integer, Entry> byIndex = new HashMap<>();
    private final Map<Long, Entry> byKey = new HashMap<>();

    /**
     * A later registration under the same index replaces the earlier one for create; every group
     * and code pair stays known for decoding.
     */
    public void register(int index, int group, int code, Factory factory) {
        // Only the low 8 bits of group are kept, so groups 1 and 257 share a key.
        Entry entry = new Entry(index, (byte) group, code, factory);
        byIndex.put(index, entry);
        // A repeated group and code pair replaces the earlier entry for decoding too.
        byKey.put(key((byte) group, code), entry);
    }

    /** A new record of the class registered under the index, or null if none is. */
    public BaseRecord create(int index) {
        Entry entry = byIndex.get(index);
        return entry == null ? null : entry.create();
    }

    @Override
    public BaseRecord lookup(byte type, int code) {
        Entry entry = byKey.get(key(type, code));
        // Each lookup builds a new record; an unknown pair gives null.
        return entry == null ? null : entry.create();
    }

    private static long key(byte type, int code) {
        // Unsigned group in the high bits, unsigned code in the low 32; e.g. group 3, code 7 gives
        // 0x300000007, so no two pairs collide.
        return ((long) (type & 0xFF) << 32) | (code & 0xFFFFFFFFL);
    }
}
