package lorviDex.record;

import lorviDex.protocol.DataRecord;

/**
 * A record whose body layout is not known here: it keeps its raw body as RawRecord does.
 */
public final class NameRecord extends DataRecord {

    /**
     * Group and id pass unchanged to DataRecord.
     */
    public NameRecord(byte type, int id) {
        super(type, id);
    }
}
