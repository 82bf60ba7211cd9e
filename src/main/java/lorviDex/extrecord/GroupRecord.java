package lorviDex.extrecord;

import lorviDex.protocol.DataRecord;

/**
 * An extended record whose body layout is not known here: it keeps its raw body as RawRecord
 * does. The codec registers it both through its constructor and through {@link #create}.
 */
public final class GroupRecord extends DataRecord {

    public GroupRecord(byte type, int id) {
        // Adds no fields; the type and id go straight to DataRecord.
        super(type, id);
    }

    /** A new record for the group and code. */
    public static GroupRecord create(byte type, int id) {
        // Same as the constructor; it exists so the codec can register a factory method.
        return new GroupRecord(type, id);
    }
}
