package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Little-endian message bodies: counts from byte lengths, unsigned fields, name split, file chunk kinds. */
class MessageBodyTest {

    private static LittleEndianBuffer le(int first, int... shorts) {
        LittleEndianBuffer b = new LittleEndianBuffer(64);
        b.writeInt(first);
        for (int s : shorts) b.writeShort(s);
        return b;
    }

    @Test
    void floatAndChannelMapCountWholeEntriesOnly() {
        LittleEndianBuffer b = le(7, 10);
        b.writeInt(Float.floatToIntBits(-1.5f));
        b.writeInt(Float.floatToIntBits(2f));
        FloatArrayMessage f = new FloatArrayMessage(new MessageHeader());
        f.readBody(b);
        assertEquals(7, f.id);
        assertArrayEquals(new float[] {-1.5f, 2f}, f.values);
        LittleEndianBuffer out = new LittleEndianBuffer(64);
        f.writeBody(out);
        f.readBody(out);
        assertEquals(7, f.id);
        assertArrayEquals(new float[] {-1.5f, 2f}, f.values);

        ChannelMapMessage m = new ChannelMapMessage(new MessageHeader());
        m.readBody(le(1, 8, 0xC8FF, 0x0E02, 0x0A01, 0x0005));
        assertEquals(2, m.entries.size());
        assertEquals(255, m.entries.get(0).source);
        assertEquals(200, m.entries.get(0).destination);
        assertEquals(2, m.entries.get(0).weight);
        assertEquals(1, m.entries.get(1).source);
        assertEquals(5, m.entries.get(1).weight);
    }

    @Test
    void stationInfoSplitsNamesAndClampsTypeLength() {
        StationInfoMessage s = new StationInfoMessage(new MessageHeader());
        LittleEndianBuffer b = le(0xFFFE, 0, 3, 0, 7);
        b.writeBytes("abcdefg".getBytes());
        s.readBody(b);
        assertEquals(-2, s.mode);
        assertEquals("abc", s.typeName);
        assertEquals("defg", s.instanceName);

        b = le(0, 0, 9, 0, 4);
        b.writeBytes("abcd".getBytes());
        s.readBody(b);
        assertEquals("abcd", s.typeName);
        assertEquals("", s.instanceName);
    }

    @Test
    void textLengthsCountUtf8Bytes() {
        StringMessage m = new StringMessage(new MessageHeader());
        m.text = "Bässe";
        LittleEndianBuffer b = new LittleEndianBuffer(m.encode());
        b.skip(6);
        m.readBody(b);
        assertEquals("Bässe", m.text);

        StationInfoMessage s = new StationInfoMessage(new MessageHeader());
        s.typeName = "Bühne";
        s.instanceName = "Süd";
        b = new LittleEndianBuffer(s.encode());
        b.skip(6);
        s.readBody(b);
        assertEquals("Bühne", s.typeName);
        assertEquals("Süd", s.instanceName);
    }

    @Test
    void fileChunkKindComesFromTheOffsetSentinel() {
        FileMessage m = new FileMessage(new MessageHeader());
        LittleEndianBuffer b = le(-1, 3);
        b.writeBytes("a.x".getBytes());
        m.readBody(b);
        assertEquals("a.x", m.name);
        assertEquals(0, m.offset);

        b = le(-2, 2);
        b.writeBytes(new byte[] {'o', 'k', 1, 2, 3, 4, 5, 6});
        m.readBody(b);
        assertEquals("ok", m.comment);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, m.digest);

        b = le(1012, 2);
        b.writeBytes(new byte[] {9, 8});
        m.readBody(b);
        assertEquals(1012, m.offset);
        assertArrayEquals(new byte[] {9, 8}, m.payload.array());
    }
}
