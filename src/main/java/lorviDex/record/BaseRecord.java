package lorviDex.record;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;

/**
 * A record carried in a parameter message. On the wire it is identified by its group (type) and
 * its id, which code() gives; the code field holds the index that its registry knows it by, as
 * handlers compare it (18 to 20 are the item lists).
 */
public abstract class BaseRecord {
    public final byte type;
    public final int id;
    /** The registry index this record was made for. */
    public int code;

    public BaseRecord(byte type, int id) {
        this.type = type;
        this.id = id;
    }

    public byte type() {
        return type;
    }

    /** The wire id of the record. */
    public int code() {
        // Returns the wire id, not the code field, which holds the registry index set at creation.
        return id;
    }

    public abstract int flags();

    /** Writes the record's fields at the buffer's write position. */
    public abstract void encode(PacketBuffer bytes);

    /** Reads the record's fields from data, which holds the received record. */
    public abstract void decode(DecodeContext context, PacketBuffer data);
}
