package lorviDex.framing;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class FrameParserTest {

    /**
     * Records every callback in order, plus the payload of each message.
     */
    private static final class Recorder implements SocketCallbacks {
        final List<String> events = new ArrayList<>();
        final List<byte[]> payloads = new ArrayList<>();

        @Override public void reset() { events.add("reset"); }
        @Override public void open() { events.add("open"); }
        @Override public void onMessage(Packet msg) { events.add("message"); payloads.add(msg.payload); }
        @Override public void onHeartbeat() { events.add("heartbeat"); }
    }

    @Test
    void splitStreamGivesGreetingFramesAndHeartbeat() {
        Handshake greeting = new Handshake();
        greeting.name = "NULL";
        // Version 0x300 puts 3 in byte 10 of the greeting, as greetingLayout checks.
        greeting.version = 0x300;
        HandshakeRequest ready = new HandshakeRequest();
        ready.headers.put("Socket-Type", "DEALER");
        Packet data = new Packet();
        data.payload = new byte[300];
        data.payload[299] = 7;
        MessageBuilder beat = new MessageBuilder();
        beat.command = 200;
        beat.payload = new byte[0];

        // Greeting, handshake request, data packet and heartbeat, joined in that order into one
        // stream.
        byte[] stream = concat(greeting.build(), ready.build(), data.build(), beat.build());
        Recorder recorder = new Recorder();
        FrameParser parser = new FrameParser(recorder);
        // Five bytes per feed splits every frame, so the parser has to carry partial frames across
        // calls.
        for (int pos = 0; pos < stream.length; pos += 5) {
            parser.feed(stream, pos, Math.min(5, stream.length - pos));
        }

        // Each part gives one event in stream order, and the frame with command 200 arrives as a
        // heartbeat, not as a message.
        assertEquals(Arrays.asList("reset", "open", "message", "heartbeat"), recorder.events);
        // Byte 299 is set so that a cut-off or shifted payload would not compare equal.
        assertArrayEquals(data.payload, recorder.payloads.get(0));
    }

    @Test
    void greetingLayout() {
        Handshake greeting = new Handshake();
        greeting.name = "NULL";
        greeting.version = 0x300;
        byte[] bytes = greeting.build();
        // The greeting has a fixed size of 64 bytes, and the name starts at byte 12.
        assertEquals(64, bytes.length);
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals(0x7F, bytes[9]);
        assertEquals(3, bytes[10]);
        assertEquals('N', bytes[12]);
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int pos = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, pos, p.length);
            pos += p.length;
        }
        return out;
    }
}
