package lorviDex.call;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import lorviDex.message3.Message;
import org.junit.jupiter.api.Test;

/** The OSC codec that the OSC server reads and answers with. */
class CallCodecTest {

    @Test
    void oneArgumentMessagesDecodeWhatTheEncoderWrote() {
        Message m = new Message();
        byte[] data = CallCodec.encodeStringInt("/ch/01/mix/on", 1);
        assertEquals(data.length, new CallCodec().decode(data, data.length, m));
        assertEquals("/ch/01/mix/on", m.name);
        assertEquals(1, m.type);
        assertEquals(1, m.value);

        data = CallCodec.encodeStringFloat("/ch/01/mix/fader", 0.75F);
        new CallCodec().decode(data, data.length, m);
        assertEquals(0, m.type);
        assertEquals(0.75F, m.value);
    }

    @Test
    void severalArgumentsGoToArgs() {
        Message m = new Message();
        byte[] data = CallCodec.encodeStringStringIntString("/subscribe", "/ch/01", 5, "meters");
        assertEquals(data.length, new CallCodec().decode(data, data.length, m));
        assertEquals("/subscribe", m.name);
        assertEquals(Arrays.asList("/ch/01", 5, "meters"), Arrays.asList(m.args));
    }

    @Test
    void aSingleBlobIsConsumedWithItsPadding() {
        byte[] data = {'/', 'b', 0, 0, ',', 'b', 0, 0, 0, 0, 0, 5, 1, 2, 3, 4, 5, 0, 0, 0};
        Message m = new Message();
        assertEquals(data.length, new CallCodec().decode(data, data.length, m));
        assertEquals(4, m.type);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Arrays.copyOf((byte[]) m.value, 5));
    }

    @Test
    void twoBlobArgumentsKeepTheirOwnBytes() {
        byte[] data = {'/', 'b', 0, 0, ',', 'b', 'b', 0, 0, 0, 0, 2, 1, 2, 0, 0, 0, 0, 0, 2, 3, 4, 0, 0};
        Message m = new Message();
        assertEquals(data.length, new CallCodec().decode(data, data.length, m));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) m.args[0]);
        assertArrayEquals(new byte[] {3, 4}, (byte[]) m.args[1]);
    }

    @Test
    void aTruncatedArgumentIsRejected() {
        Message m = new Message();
        byte[] data = CallCodec.encodeStringInt("/ch/01/mix/on", 1);
        assertEquals(0, new CallCodec().decode(data, data.length - 2, m));
        assertNull(m.name);
        assertNull(m.value);
    }
}
