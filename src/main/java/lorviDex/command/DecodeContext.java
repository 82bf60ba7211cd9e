package lorviDex.command;

import lorviDex.record.BaseRecord;

/**
 * What a record is decoded in: gives the record registered for a group and code, so that a
 * received record key can be turned into an object to decode into.
 */
public interface DecodeContext {

    /** A new record for the key, or null if none is registered for it. */
    BaseRecord lookup(byte type, int code);
}
