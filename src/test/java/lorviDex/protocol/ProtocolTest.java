package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.command.BufferedCommand;
import lorviDex.command.GenericCommand;
import lorviDex.command.Type13Command;
import lorviDex.packet.PacketBuffer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ProtocolTest {

    @Test
    void intRecordReadsAtOffsetTwoAndKeepsArray() {
        // The value is read little-endian from offset 2, so bytes 0x05 and 0x01 give 0x0105.
        byte[] bytes = {9, 9, 0x05, 0x01, 0, 0, 0, 0x33, 0};
        IntRecord r = new IntRecord((byte) 3, 37);
        r.decode(null, new PacketBuffer(bytes));
        assertEquals(0x0105, r.value);
        // The record keeps the caller's array itself, and toBuffer wraps that same array.
        assertSame(bytes, r.data);
        PacketBuffer view = r.toBuffer();
        assertSame(bytes, view.array());
        // The view's first read gives 0x33, the byte at index 7, so it does not start at 0.
        assertEquals(0x33, view.readByte());
    }

    @Test
    void reportLayouts() {
        byte[] a = new ReportTemplateA((byte) 1).buildBuffer().array();
        // Template A puts fixed bytes at fixed offsets and writes 1568 bytes in all.
        assertEquals((byte) 0xFF, a[127]);
        assertEquals(0, a[128]);
        assertEquals(16, a[166]);
        assertEquals(40, a[167]);
        assertEquals((byte) 0xAA, a[168]);
        assertEquals((byte) 0xFF, a[224]);
        assertEquals(1568, new ReportTemplateA((byte) 1).buildBuffer().position());

        ReportTemplateB compact = new ReportTemplateB((byte) 2);
        // Compact mode shortens template B from 1664 to 1472 bytes.
        compact.compact = true;
        PacketBuffer c = compact.buildBuffer();
        PacketBuffer f = new ReportTemplateB((byte) 2).buildBuffer();
        assertEquals(0, c.array()[128]);
        assertEquals((byte) 0xFF, f.array()[159]);
        assertEquals(0, f.array()[160]);
        assertEquals(1472, c.position());
        assertEquals(1664, f.position());
    }

    @Test
    void timestampIsLittleEndianSeconds() {
        long before = System.currentTimeMillis() / 1000;
        PacketBuffer b = new TimestampRecord().buildBuffer();
        long after = System.currentTimeMillis() / 1000;
        assertEquals(8, b.position());
        // The first four bytes are little-endian seconds, masked so values past 2^31 stay
        // positive; the next four are zero.
        long secs = ByteBuffer2.LittleEndian.readInt(b.array(), 0) & 0xFFFFFFFFL;
        assertTrue(secs >= before && secs <= after);
        assertEquals(0, ByteBuffer2.LittleEndian.readInt(b.array(), 4));
    }

    /** A message comes back as the command that writes its type byte; fixed bytes go first. */
    @Test
    void commandForTheTypeByteOfEachCreatedCommand() {
        CodecFactory codecs = new CodecFactory();
        // Each of ids 1 to 5 must round-trip: its command's type byte maps back to the same class.
        for (int id = 1; id <= 5; id++) {
            BufferedCommand sent = (BufferedCommand) codecs.createCommand(id);
            assertSame(sent.getClass(), codecs.commandFor(sent.cmdId).getClass(), "command " + id);
        }
        // An unknown type byte gives a generic command that keeps that byte.
        BufferedCommand unknown = codecs.commandFor((byte) 99);
        assertTrue(unknown instanceof GenericCommand);
        assertEquals(99, unknown.cmdId);
        // typeOne can be set, and the byte it holds then resolves to Type13Command.
        codecs.typeOne = 13;
        assertTrue(codecs.commandFor((byte) 13) instanceof Type13Command);
        AltCodecFactory alt = new AltCodecFactory();
        assertTrue(alt.commandFor(alt.typeTwo) instanceof ReportTemplateB);
    }
}
