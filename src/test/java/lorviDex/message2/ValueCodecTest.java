package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** Typed packet values: tag per type, the wrapped property list, and the length checks on reading. */
class ValueCodecTest {

    /**
     * One leading byte is read off first, so decoding starts from a non-zero position.
     */
    private static Value read(int... bytes) {
        byte[] b = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) b[i + 1] = (byte) bytes[i];
        ArrayByteBuffer in = new ArrayByteBuffer(b);
        in.readByte();
        return ValueReader.readValue(in);
    }

    @Test
    void packetRoundTripsTypeLengthFlagsAndItems() {
        TypedPacket out = PacketFactory.newPacket("AB");
        // 273 is 0x111, so it needs more than one byte.
        out.properties.flags = 273;
        out.properties.kind = 0x10;
        out.properties.items.add(new Value.UInt16ArrayValue(new int[] {7, 65535}));
        out.properties.items.add(new Value.UInt32ArrayValue(new int[] {-1}));
        out.properties.items.add(new Value.BytesValue(new byte[] {1, 2, 3}));
        out.properties.items.add(new Value.StringValue("hi"));
        byte[] wire = out.encode().toByteArray();

        ArrayByteBuffer in = new ArrayByteBuffer(wire);
        // The type takes a fixed 4-byte ASCII field.
        assertEquals("AB", in.readFixedString(4, StandardCharsets.US_ASCII));
        TypedPacket back = new TypedPacket();
        back.readFrom(in);
        // The payload length excludes the 8 header bytes: the 4-byte type and the 4 that readFrom
        // reads.
        assertEquals(wire.length - 8, back.payloadLength);
        back.parse(in);
        var p = back.properties;
        assertEquals(273, p.flags);
        assertEquals(0x10, p.kind);
        int[] tags = {0x12, 0x14, 0x11};
        for (int i = 0; i < 3; i++) assertEquals((byte) tags[i], p.items.get(i).tag);
        // 65535 comes back as 65535, not -1, so 16-bit elements are read unsigned.
        assertArrayEquals(new int[] {7, 65535}, ((Value.IntArrayValue) p.items.get(0)).values);
        // getValue on the one-element uint32 array yields its element, -1.
        assertEquals(-1, p.items.get(1).getValue());
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) p.items.get(2).getValue());
        assertEquals("hi", p.items.get(3).getValue());
    }

    @Test
    void tagNibblesSelectTheValueType() {
        // 0x10 holds one byte. 0x02 holds two inline bytes, so the 6 is left unread. Tag 0 takes
        // the next byte as the length, 20 here.
        assertEquals((byte) 9, read(0x10, 9).getValue());
        assertArrayEquals(new byte[] {4, 5}, (byte[]) read(0x02, 4, 5, 6).getValue());
        int[] ext = new int[22];
        ext[1] = 20;
        assertEquals(20, ((byte[]) read(ext).getValue()).length);
        // A 4-byte big-endian length of 3, and the trailing zero byte is not part of the string.
        assertEquals("hi", read(0x31, 0, 0, 0, 3, 'h', 'i', 0).getValue());
        // Tag 0x40 yields null rather than a value.
        assertNull(read(0x40, 1));
    }

    @Test
    void arrayLengthPastTheDataIsRefused() {
        // Lengths beyond the data throw exactly IndexOutOfBoundsException; a subclass would fail
        // these checks. A count of 1 uint32 needs 4 bytes but only 2 follow, and 0xFFFFFFFF is
        // refused outright.
        assertThrowsExactly(IndexOutOfBoundsException.class, () -> read(0x11, 0, 0, 0, 9, 1, 2));
        assertThrowsExactly(IndexOutOfBoundsException.class, () -> read(0x14, 0, 0, 0, 1, 1, 2));
        assertThrowsExactly(IndexOutOfBoundsException.class, () -> read(0x14, 255, 255, 255, 255));
    }

    @Test
    void shortBytesOver15CountTheirLengthByteInTheListSize() {
        TypedPacket out = PacketFactory.newPacket("AB");
        // 20 exceeds 15 and needs a separate length byte, while 3 fits the tag. If the list size
        // left that byte out, the value after it would be misread.
        for (int n : new int[] {20, 3}) {
            Value.ShortBytesValue v = new Value.ShortBytesValue();
            v.bytes = new byte[n];
            // A nonzero last byte shows each value ends where it should.
            v.bytes[n - 1] = 7;
            out.properties.items.add(v);
        }
        ArrayByteBuffer in = new ArrayByteBuffer(out.encode().toByteArray());
        in.readFixedString(4, StandardCharsets.US_ASCII);
        TypedPacket back = new TypedPacket();
        back.readFrom(in);
        back.parse(in);
        assertEquals(20, ((byte[]) back.properties.items.get(0).getValue()).length);
        assertArrayEquals(new byte[] {0, 0, 7}, (byte[]) back.properties.items.get(1).getValue());
    }
}
