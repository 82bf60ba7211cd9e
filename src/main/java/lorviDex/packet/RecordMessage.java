package lorviDex.packet;

import lorviDex.command.DecodeContext;
import lorviDex.protocol.IntRecord;

/**
 * An event from the console, carried as an int record of its own layout.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class RecordMessage extends MessageBase {
    public IntRecord event;

    public RecordMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        event = new IntRecord(type, id);
        event.decode(context, data);
    }
}
