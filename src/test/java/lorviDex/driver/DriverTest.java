package lorviDex.driver;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import lorviDex.data2.ByteValue;
import lorviDex.data2.IntArrayValue;
import lorviDex.data2.Value;
import lorviDex.errors.DriverException;
import lorviDex.ping.ByteCounter;
import org.junit.jupiter.api.Test;

class DriverTest {

    /**
     * Records every accepted message; failStart makes start throw with the text "busy".
     */
    static class Sink<T extends Value> implements MessageDriver<T> {
        final List<T> got = new ArrayList<>();
        boolean failStart;
        public void accept(T m) { got.add(m); }
        public void sendBytes(byte[] b) {}
        public ByteCounter getStatus() { return null; }
        public void stop() {}
        public void start() throws DriverException { if (failStart) throw new DriverException("busy"); }
    }

    @Test
    void byteEncoderSendsStatusNibbleThenChannelByteAndData() {
        ByteCommandEncoder enc = new ByteCommandEncoder();
        // Messages sent before a driver is set are dropped, not queued, so only three arrive.
        enc.sendNoteOn(1, 60, 100); // no driver: dropped
        Sink<ByteValue> d = new Sink<>();
        enc.setDriver(d);
        enc.sendNoteOn(1, 60, 100);
        enc.sendControlChange(2, 7, 127);
        enc.sendPitchBend(0, 8192);
        // First the status nibble, then the status with the channel ORed in: note on is 9 and 0x90
        // | 1.
        assertArrayEquals(new byte[] {9, (byte) 0x91, 60, 100}, d.got.get(0).bytes);
        assertArrayEquals(new byte[] {0xB, (byte) 0xB2, 7, 127}, d.got.get(1).bytes);
        // 8192 is 64 * 128, so the low seven bits are 0 and the high seven bits are 64.
        assertArrayEquals(new byte[] {0xE, (byte) 0xE0, 0, 64}, d.got.get(2).bytes);
        assertEquals(3, d.got.size());
    }

    @Test
    void wordEncoderPacksType2Word() {
        WordCommandEncoder enc = new WordCommandEncoder();
        Sink<IntArrayValue> d = new Sink<>();
        enc.setDriver(d);
        enc.sendNoteOn(1, 60, 100);
        enc.sendNoteOff(15, 1, 2);
        // The top nibble is 2, then status 0x91, note 0x3C (60) and velocity 0x64 (100).
        assertEquals(0x20913C64, d.got.get(0).ints[0]);
        assertEquals(0x208F0102, d.got.get(1).ints[0]);
    }

    @Test
    void failedStartDropsDriverAndKeepsMessage() {
        ByteCommandEncoder slot = new ByteCommandEncoder();
        Sink<ByteValue> d = new Sink<>();
        slot.setDriver(d);
        slot.runDriver(true);
        assertNull(slot.errorMessage);
        assertTrue(slot.isReady());
        d.failStart = true;
        // A failing start keeps its message in errorMessage and removes the driver.
        slot.runDriver(true);
        assertEquals("busy", slot.errorMessage);
        assertFalse(slot.hasDriver());
        slot.setDriver(new Sink<>());
        // After release the slot is not ready, even with a driver set.
        slot.release();
        assertFalse(slot.isReady());
    }
}
