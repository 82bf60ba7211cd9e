package lorviDex.buffer;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class BufferTest {

    @Test
    void paddedAndFixedStrings() {
        ByteBuffer2 b = new ArrayByteBuffer(new byte[]{0, 0, 'a', 'b', 0, 'c', 0, 0});
        assertEquals("ab", b.readPaddedString(6, StandardCharsets.US_ASCII));
        assertEquals(4, b.getReadIndex());
        assertEquals("c", b.readPaddedString(8, StandardCharsets.US_ASCII));
        assertNull(b.readPaddedString(8, StandardCharsets.US_ASCII));
        assertEquals(6, b.getReadIndex());

        ByteBuffer2 f = new ArrayByteBuffer(new byte[]{'h', 'i', 0, 'z', 'q', 'r'});
        assertEquals("hi", f.readFixedString(4, StandardCharsets.US_ASCII));
        assertEquals(4, f.getReadIndex());
        assertEquals("qr", f.readFixedString(2, StandardCharsets.US_ASCII));
    }

    @Test
    void scanningAndCompacting() {
        ByteBuffer2 m = new ArrayByteBuffer(new byte[]{9, 1, 2, 5});
        assertTrue(m.matches((byte) 1, (byte) 2));
        assertEquals(3, m.getReadIndex());
        assertFalse(new ArrayByteBuffer(new byte[]{9, 9}).matches((byte) 1));
        assertFalse(new ArrayByteBuffer(new byte[]{9, 1}).matches((byte) 1, (byte) 2));

        ByteBuffer2 u = new ArrayByteBuffer(new byte[]{1, 2, 0x7F, 3});
        assertArrayEquals(new byte[]{1, 2, 0x7F}, u.readUntilMarker());
        assertEquals(0, u.readUntilMarker().length);
        assertEquals(3, u.getReadIndex());

        ByteBuffer2 c = new ArrayByteBuffer(new byte[]{1, 2, 3, 4, 5});
        c.setReadIndex(1);
        c.setWriteIndex(5);
        c.compact(2);
        assertArrayEquals(new byte[]{3, 4, 5, 4, 5}, c.array());
        assertEquals(0, c.getReadIndex());
        assertEquals(3, c.getWriteIndex());
        c.writeFill(1);
        c.writeBytesAdvance(new byte[]{7}, 3);
        assertEquals((byte) 0xFF, c.array()[3]);
        assertEquals(7, c.array()[4]);
        assertEquals(7, c.getWriteIndex());
    }

    @Test
    void byteOrders() {
        byte[] a = new byte[8];
        ByteBuffer2.BigEndian.writeInt(a, 0, 0x01020304);
        ByteBuffer2.LittleEndian.writeInt(a, 4, 0x01020304);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 4, 3, 2, 1}, a);

        ByteBuffer2 be = new ArrayByteBuffer(new byte[]{-1, -2, -1, -2, 0, 0, 0, 1, 0, 0, 0, 0});
        assertEquals(-2, ByteBuffer2.BigEndian.readShort(be));
        assertEquals(0xFFFE, ByteBuffer2.BigEndian.readUnsignedShort(be));
        assertEquals(1L << 32, ByteBuffer2.BigEndian.readLong(be));

        ByteBuffer2 le = new ArrayByteBuffer(new byte[]{-2, -1, -2, -1, -1, -1, -1, -1, 1, 0, 0, 0});
        assertEquals(-2, ByteBuffer2.LittleEndian.readShort(le));
        assertEquals(0xFFFE, ByteBuffer2.LittleEndian.readUnsignedShort(le));
        assertEquals(0x1FFFFFFFFL, ByteBuffer2.LittleEndian.readLong(le));

        LittleEndianBuffer w = new LittleEndianBuffer(10);
        w.writeShort(0x1234);
        w.writeInt(0x01020304);
        w.writeInt(-1);
        assertArrayEquals(new byte[]{0x34, 0x12, 4, 3, 2, 1}, java.util.Arrays.copyOf(w.array(), 6));
        w.setReadIndex(6);
        assertEquals(4294967295L, w.readUnsignedInt());
    }

    @Test
    void bitSetPacksEightPerByte() {
        BitSet bits = new BitSet(10);
        assertEquals(2, bits.bytes.length);
        bits.set(9, true);
        assertArrayEquals(new byte[]{0, 2}, bits.bytes);
        assertTrue(bits.get(9));
        assertFalse(bits.get(8));
        assertTrue(bits.isInRange(15));
        assertFalse(bits.isInRange(16));

        LittleEndianBuffer buf = new LittleEndianBuffer(2);
        bits.write(buf);
        BitSet copy = new BitSet(10);
        copy.read(buf);
        assertTrue(copy.get(9));
    }
}
