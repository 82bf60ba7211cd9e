package lorviDex.transport3;

import lorviDex.driver.ForwardingSink;
import lorviDex.listener2.MidiEventListener;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Incoming MIDI bytes and packet words turned into listener calls. */
class PacketDecoderTest {

    private final List<String> events = new ArrayList<>();

    private PacketDecoder decoder() throws Exception {
        ForwardingSink sink = new ForwardingSink();
        // Each call that reaches the sink's private next field is logged as its name plus
        // arguments.
        Field next = ForwardingSink.class.getDeclaredField("next");
        next.setAccessible(true);
        next.set(sink, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MidiEventListener.class},
                (p, m, a) -> events.add(m.getName() + Arrays.deepToString(a))));
        return new PacketDecoder(sink, new RoundTripMeter(sink));
    }

    @Test
    void bytesCollectSysexAcrossCallsAndTakeOneOrTwoDataBytes() throws Exception {
        PacketDecoder d = decoder();
        // A sysex split over two feeds is reported once, after F7, and keeps F0 and F7.
        d.feed(new byte[] {(byte) 0xF0, 1, 2}, 3);
        d.feed(new byte[] {3, (byte) 0xF7}, 2);
        // 0xC? takes one data byte; 0x9? with velocity 0 is a note-off, on the 0x8? slot; bytes past fill are not read
        d.feed(new byte[] {(byte) 0xC2, 5, (byte) 0x92, 0x40, 0, (byte) 0x92, 1, 1}, 5);
        assertEquals(List.of("sendSysex[0, [-16, 1, 2, 3, -9]]", "keyPressure[0, 2, 5]", "noteOn[0, 2, 64, 0]"), events);
    }

    @Test
    void sysexPacketsJoinAndShortOnesSkipTheirSecondWord() throws Exception {
        PacketDecoder d = decoder();
        int[] words = {
                0x30160102, 0x03040506,   // start, 6 bytes
                0x30320708, 0xFFFFFFFF,   // end, 2 bytes; second word unused
                0x20924064                // channel voice 0x92
        };
        d.decodeWords(words, words.length);
        // A sysex from packet words carries only its data bytes, without F0 or F7.
        assertEquals(List.of("sendSysex[0, [1, 2, 3, 4, 5, 6, 7, 8]]", "noteOff[0, 2, 64, 100]"), events);
    }
}
