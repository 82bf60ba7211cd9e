package lorviDex.record;

import lorviDex.protocol.DataRecord;

/**
 * A record whose body layout is not known here: it keeps its raw body as RawRecord does.
 */
public final class NameRecordV2 extends DataRecord {

    /**
     * Group and id pass unchanged to DataRecord.
     */
    public NameRecordV2(byte type, int id) {
        super(type, id);
    }
}
