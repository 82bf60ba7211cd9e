package lorviDex.extrecord;

import lorviDex.protocol.DataRecord;

/**
 * An extended record whose body layout is not known here: it keeps its raw body as RawRecord
 * does.
 */
public final class NodeRecord extends DataRecord {

    /**
     * Adds no fields; the type and id go straight to DataRecord.
     */
    public NodeRecord(byte type, int id) {
        super(type, id);
    }
}
