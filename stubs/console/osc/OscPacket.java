package console.osc;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Console stand-in: one message of the OSC-style families (X AIR, Tribe) in the form the app's
 * call.CallCodec writes and reads: the name, NUL-padded to four bytes, then a type tag string
 * (",i", ",f", ",s", ",b", or several tags), padded, then the big-endian arguments (int, float,
 * padded string, blob with its length). A name without tags (a read request) has no arguments; a
 * name without a NUL (console7.ConsoleConnection's "/xremote" handshake) is the whole packet.
 */
public final class OscPacket {

    public final String name;
    public final String tags;
    public final List<Object> args;

    public OscPacket(String name, String tags, List<Object> args) {
        this.name = name;
        this.tags = tags;
        this.args = args;
    }

    public static OscPacket of(String name, String tags, Object... args) {
        return new OscPacket(name, tags, List.of(args));
    }

    /** Reads a packet; null when it holds no name. */
    public static OscPacket decode(byte[] data, int length) {
        int end = indexOfNul(data, 0, length);
        String name = new String(data, 0, end < 0 ? length : end, StandardCharsets.ISO_8859_1);
        // A "#bundle" packet is not unpacked as OSC does; it comes out as a message of that name
        // with no arguments.
        if (name.isEmpty() && end < 0) return null;
        List<Object> args = new ArrayList<>();
        int offset = end < 0 ? length : padded(end + 1);
        if (offset >= length || data[offset] != ',') return new OscPacket(name, "", args);
        int tagEnd = indexOfNul(data, offset, length);
        if (tagEnd < 0) return new OscPacket(name, "", args);
        String tags = new String(data, offset + 1, tagEnd - offset - 1, StandardCharsets.ISO_8859_1);
        ByteBuffer in = ByteBuffer.wrap(data, 0, length);
        int pos = padded(tagEnd + 1);
        // Only i, f, s and b are read; other tags consume no bytes here, though OSC gives h, d and
        // t eight bytes each.
        for (char t : tags.toCharArray()) {
            if (t == 'i') {
                args.add(in.getInt(pos));
                pos += 4;
            } else if (t == 'f') {
                args.add(in.getFloat(pos));
                pos += 4;
            } else if (t == 's') {
                int e = indexOfNul(data, pos, length);
                args.add(new String(data, pos, e - pos, StandardCharsets.ISO_8859_1));
                pos = padded(e + 1);
            } else if (t == 'b') {
                int n = in.getInt(pos);
                byte[] blob = new byte[n];
                System.arraycopy(data, pos + 4, blob, 0, n);
                args.add(blob);
                pos = padded(pos + 4 + n);
            }
        }
        return new OscPacket(name, tags, args);
    }

    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeString(out, name);
        if (!tags.isEmpty()) writeString(out, "," + tags);
        for (int i = 0; i < tags.length(); i++) {
            Object a = args.get(i);
            switch (tags.charAt(i)) {
                case 'i' -> out.writeBytes(ByteBuffer.allocate(4).putInt(((Number) a).intValue()).array());
                case 'f' -> out.writeBytes(ByteBuffer.allocate(4).putFloat(((Number) a).floatValue()).array());
                case 's' -> writeString(out, (String) a);
                case 'b' -> {
                    byte[] b = (byte[]) a;
                    out.writeBytes(ByteBuffer.allocate(4).putInt(b.length).array());
                    out.writeBytes(b);
                    out.writeBytes(new byte[padded(b.length) - b.length]);
                }
                default -> throw new IllegalArgumentException("tag " + tags.charAt(i));
            }
        }
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(b);
        out.writeBytes(new byte[padded(b.length + 1) - b.length]);
    }

    private static int padded(int n) {
        return (n + 3) & ~3;
    }

    private static int indexOfNul(byte[] data, int from, int length) {
        for (int i = from; i < length; i++) {
            if (data[i] == 0) return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return name + (tags.isEmpty() ? "" : " ," + tags + " " + args);
    }
}
