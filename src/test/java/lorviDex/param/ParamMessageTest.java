package lorviDex.param;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;
import lorviDex.protocol.RawRecord;
import lorviDex.record.BaseRecord;
import lorviDex.record.RecordRegistry;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ParamMessageTest {

    /**
     * Its body is a single int, so a round trip shows whether decode ran on the right bytes.
     */
    static final class ValueRecord extends BaseRecord {
        int value;

        ValueRecord(byte type, int code) {
            super(type, code);
        }

        @Override public int flags() { return 0; }
        @Override public void encode(PacketBuffer bytes) { bytes.putInt(value); }
        @Override public void decode(DecodeContext context, PacketBuffer data) { value = data.readInt(); }
    }

    /**
     * Feeds readBody from byte 6 on, with the header length set by hand, as if the header had
     * already been read.
     */
    private static ParamMessage received(byte[] encoded, RecordRegistry registry) {
        ParamMessage in = new ParamMessage((byte) 8, registry);
        in.header.length = encoded.length;
        LittleEndianBuffer buffer = new LittleEndianBuffer(encoded);
        buffer.setReadIndex(6);
        in.readBody(buffer);
        return in;
    }

    @Test
    void recordRoundTripsThroughRegistry() {
        RecordRegistry registry = new RecordRegistry();
        // After decoding, code() gives the registered 527 while the code field keeps the key 13.
        registry.register(13, 16, 527, ValueRecord::new);
        ParamMessage out = new ParamMessage((byte) 8, registry);
        ValueRecord record = (ValueRecord) registry.create(13);
        record.value = 0x01020304;
        out.payload = record;

        ParamMessage in = received(out.encode(), registry);

        assertTrue(in.payload instanceof ValueRecord);
        assertEquals(527, in.payload.code());
        assertEquals(13, in.payload.code);
        assertEquals(0x01020304, ((ValueRecord) in.payload).value);
    }

    @Test
    void unknownKeyKeepsRawRecord() {
        RecordRegistry sender = new RecordRegistry();
        sender.register(1, 2, 600, ValueRecord::new);
        ParamMessage out = new ParamMessage((byte) 8, sender);
        out.payload = sender.create(1);

        // A receiver without the key keeps the record raw, and the raw record still reports the
        // sender's code 600.
        ParamMessage in = received(out.encode(), new RecordRegistry());

        assertTrue(in.payload instanceof RawRecord);
        assertEquals(600, in.payload.code());
    }

    @Test
    void packetBufferBuildsAndReadsAtOnePosition() {
        PacketBuffer buffer = new PacketBuffer(8);
        // fill writes 0xFF bytes (read as -1) and moves on, while skip leaves a zero.
        buffer.fill(2);
        buffer.skip(1);
        buffer.put((byte) 5);
        assertArrayEquals(new byte[] {-1, -1, 0, 5}, buffer.toByteArray());
        // seek and read share the one position, so reading byte 3 leaves it at 4.
        buffer.seek(3);
        assertEquals(5, buffer.readByte());
        assertEquals(4, buffer.position());
    }

    @Test
    void packetBufferIsLittleEndian() {
        PacketBuffer buffer = new PacketBuffer(4);
        buffer.putInt(0x11223344);
        // The lowest byte is written first.
        assertEquals(0x44, buffer.toByteArray()[0]);
    }
}
