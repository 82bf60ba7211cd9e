package lorviDex.routing4;

import lorviDex.bytes.ByteReader;
import lorviDex.util.Pair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Routing pair layouts: byte + big-endian short, or two unsigned bytes. */
class ValueCodecTest {

    private static Pair<Integer, Integer> roundTrip(ValueCodec codec, int dst, int src, byte... expected) {
        ByteReader buf = new ByteReader(codec.size());
        codec.write(buf, dst, src);
        assertArrayEquals(expected, buf.toBytes());
        // Rewinds to read back what was just written.
        buf.begin();
        return codec.read(buf);
    }

    @Test
    void wideCodecWritesDestinationByteThenSourceShort() {
        ValueCodec codec = new ValueCodec.WideCodec();
        assertEquals(3, codec.size());
        // 300 is 0x012C, written high byte first after the destination byte.
        Pair<Integer, Integer> p = roundTrip(codec, 200, 300, (byte) 200, (byte) 0x01, (byte) 0x2C);
        assertEquals(200, p.first);
        assertEquals(300, p.second);
    }

    @Test
    void pairCodecReadsBothBytesUnsigned() {
        ValueCodec codec = new ValueCodec.PairCodec();
        assertEquals(2, codec.size());
        // 129 and 255 have to come back unsigned, not as -127 and -1.
        Pair<Integer, Integer> p = roundTrip(codec, 129, 255, (byte) 129, (byte) 255);
        assertEquals(129, p.first);
        assertEquals(255, p.second);
    }
}
