package lorviDex.record;

import lorviDex.message.ParamUpdate;

/**
 * The record registered under index 14: the insert routing update that insert slots fill after
 * creating it from the registry.
 */
public final class BlobRecord extends ParamUpdate {

    /**
     * Group and id pass unchanged to ParamUpdate.
     */
    public BlobRecord(byte type, int id) {
        super(type, id);
    }
}
