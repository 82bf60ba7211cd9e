package lorviDex.param;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.command.BufferedCommand;
import lorviDex.packet.PacketBuffer;
import lorviDex.protocol.RawRecord;
import lorviDex.record.BaseRecord;
import lorviDex.record.RecordRegistry;

import java.util.Arrays;

/**
 * The command that carries one record (command 3 of a CodecFactory). The record's key goes first:
 * its group byte, its code as a 16-bit little-endian value and its flags byte; the record's own
 * fields follow.
 * A received message is decoded into the record class that its factory's registry names for
 * that key.
 */
public class ParamMessage extends BufferedCommand {
    public final RecordRegistry registry;
    public BaseRecord payload;

    public ParamMessage(byte cmdId, RecordRegistry registry) {
        super(cmdId);
        this.registry = registry;
    }

    @Override
    public PacketBuffer buildBuffer() {
        PacketBuffer buffer = super.buildBuffer();
        // Same key order as readBody: group byte, 16-bit code, flags byte. The payload must be set
        // before the buffer is built.
        buffer.put(payload.type());
        buffer.putShort(payload.code());
        // Only the low 8 bits of the flags go out.
        buffer.put((byte) payload.flags());
        payload.encode(buffer);
        return buffer;
    }

    @Override
    public int bufferSize() {
        return 8192;
    }

    /**
     * Reads the record key from the received body and decodes the rest into a new record of the
     * registered class; a key that is not registered keeps its bytes in a RawRecord.
     */
    @Override
    public void readBody(LittleEndianBuffer buffer) {
        super.readBody(buffer);
        byte type = data.readByte();
        // Masked so that codes above 32767 come out positive rather than as negative ints.
        int code = data.readShort() & 0xFFFF;
        // The flags byte is skipped; only the group and the code choose the record class.
        data.readByte();
        BaseRecord record = registry.lookup(type, code);
        if (record == null) {
            record = new RawRecord(type, code);
        }
        byte[] body = data.array();
        // The record gets a copy of only the bytes after the key, so its own decode starts at
        // position 0 of its fields.
        record.decode(registry, new PacketBuffer(Arrays.copyOfRange(body, data.getReadIndex(), body.length)));
        payload = record;
    }
}
