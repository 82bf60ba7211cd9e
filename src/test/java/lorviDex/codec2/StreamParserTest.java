package lorviDex.codec2;

import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class StreamParserTest {

    private static final class Collector implements FrameListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onPacket(Packet p) {
            // type prints in decimal, so 0x1002 shows as 4098.
            seen.add("packet " + p.flags + "/" + p.id + "/" + p.channel + "/" + p.type + "/" + new String(p.payload));
        }

        @Override
        public void onMessage(Message m) {
            // Only the length and first byte are recorded. The message sent has a single byte, 3.
            seen.add("message " + m.data.length + ":" + m.data[0]);
        }
    }

    @Test
    void parsesEncodedFramesSplitAcrossReads() {
        Packet p = new Packet();
        p.flags = 1;
        p.id = 7;
        p.channel = 3;
        p.type = 0x1002;
        p.payload = "hello".getBytes();
        byte[] packetBytes = p.encode().toByteArray();
        // A packet is a 12-byte header plus its payload: 12 + 5 bytes for "hello".
        assertEquals(12 + 5, packetBytes.length);

        Message m = new Message();
        m.data = new byte[]{3};
        byte[] messageBytes = m.encode().toByteArray();

        byte[] all = new byte[packetBytes.length + messageBytes.length];
        System.arraycopy(packetBytes, 0, all, 0, packetBytes.length);
        System.arraycopy(messageBytes, 0, all, packetBytes.length, messageBytes.length);

        StreamParser parser = new StreamParser();
        Collector c = new Collector();
        parser.listener = c;
        // fed in two uneven chunks
        byte[] a = java.util.Arrays.copyOfRange(all, 0, 6);
        byte[] b = java.util.Arrays.copyOfRange(all, 6, all.length);
        parser.feed(a, a.length);
        parser.feed(b, b.length);

        // Both frames come out once each, in stream order.
        assertEquals(List.of("packet 1/7/3/4098/hello", "message 1:3"), c.seen);
    }
}
