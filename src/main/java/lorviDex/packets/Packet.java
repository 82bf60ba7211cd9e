package lorviDex.packets;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A packet of the console link: its header (the two-letter packet type and the ids of the sending
 * and the receiving end) and a body, which each kind of packet writes from its fields.
 *
 * <p>Wire form, as frame2.FrameReader reads it back: "UC", two bytes left 0, the length of what
 * follows (16 bits), the type (two ASCII bytes), the source and the target id (16 bits each), then
 * the body. Numbers are little-endian; texts in a body are UTF-8, each ended by a zero byte
 * (plainest form: nothing in the tree gives the bodies).
 */
public abstract class Packet {
    /** Type and the ids of both ends; MixerSession.send stamps the ids. */
    public final PacketHeader header;

    protected Packet(PacketHeader header) {
        this.header = header;
    }

    /** The bytes of the whole packet as sent: preamble, header and body. */
    public final byte[] encode() {
        byte[] body = writeBody();
        // Preamble "UC" (2), the zero short (2), length (2), type (2) and two ids (4) make 12
        // bytes before the body.
        LittleEndianBuffer out = new LittleEndianBuffer(12 + body.length);
        out.writeBytes("UC".getBytes(StandardCharsets.US_ASCII));
        out.writeShort(0);
        // The length counts the type and the two ids as well as the body.
        out.writeShort(6 + body.length);
        // The type is padded with zero or cut to exactly two bytes: "A" becomes 'A' and 0, "ABC"
        // becomes "AB".
        out.writeBytes(Arrays.copyOf(String.valueOf(header.type).getBytes(StandardCharsets.US_ASCII), 2));
        out.writeShort(header.sourceId);
        out.writeShort(header.targetId);
        out.writeBytes(body);
        return out.array();
    }

    /** The body of the packet, from its fields. */
    protected abstract byte[] writeBody();

    /** A text as a body carries it: its UTF-8 bytes and a zero byte. */
    protected static byte[] text(String value) {
        // A null text is sent as an empty one, so it is a single zero byte.
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        // The copy is one byte longer and its last byte is zero, the terminator.
        return Arrays.copyOf(bytes, bytes.length + 1);
    }

    /** Reads a text up to its zero byte (or to the end of the body) and moves past it. */
    protected static String readText(ByteBuffer2 in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zero byte is consumed but not kept; a body ending without one still yields the text
        // read so far.
        while (in.remaining() > 0) {
            byte b = in.readByte();
            if (b == 0) {
                break;
            }
            bytes.write(b);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
