package lorviDex.bytes;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ByteReaderTest {

    @Test
    void writesAndReadsBigEndian() {
        ByteReader w = new ByteReader(7);
        w.writeShort(0x1234);
        w.writeInt(-2);
        w.writeByte((byte) 5);
        // Big-endian: -2 as an int is FF FF FF FE.
        assertArrayEquals(new byte[]{0x12, 0x34, -1, -1, -1, -2, 5}, w.toBytes());

        ByteReader r = new ByteReader(w.toBytes());
        assertEquals(0x1234, r.readShort());
        assertEquals(-2, r.readInt());
        // The short and the int take 2 + 4 = 6 bytes.
        assertEquals(6, r.position());
        assertEquals(5, r.readByte());
    }

    @Test
    void shortsAreSignedAndSkipMovesCursor() {
        ByteReader r = new ByteReader(new byte[]{9, 9, (byte) 0xff, (byte) 0x00});
        r.skip(2);
        // FF 00 read as a signed short is -256.
        assertEquals(-256, r.readShort());
        // read16 takes the low byte first, so 1, 2 gives 0x0201.
        assertEquals(0x0201, ByteReader.LittleEndian.read16(new ByteReader(new byte[]{1, 2})));
    }
}
