package console.ah;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Console stand-in: the framed stream of the Allen&Heath object-protocol families (GLD, Avantis,
 * dLive, iLive and the CQ's version ask), as the app's codec2.StreamParser, codec2.PacketCodec and
 * protocol.Message read and write it: a message is 0xE0, a 16-bit length, the data and 0xE7; a
 * small packet is 0xF0, five 16-bit fields (flags, id, channel, type, length), the payload and
 * 0xF7; a large packet is 0xF1, 16-bit flags, four 32-bit fields, the payload and 0xF8. All
 * big-endian.
 */
public final class Frames {

    /** One frame read from the stream: a message (data only) or a packet. */
    public static final class Frame {
        public boolean message;
        public int flags, id, channel, type;
        public byte[] data;

        @Override
        public String toString() {
            return message ? "msg" + hex(data) : "pkt f=" + flags + " id=" + id + " ch=" + channel + " t=" + type + " " + hex(data);
        }
    }

    private Frames() {
    }

    /** Reads the next frame, skipping bytes that start none; null at the end of the stream. */
    public static Frame read(InputStream in) throws IOException {
        while (true) {
            int marker = in.read();
            if (marker < 0) return null;
            Frame f = new Frame();
            if (marker == 0xE0) {
                f.message = true;
                f.data = bytes(in, u16(in));
                in.read();
                return f;
            }
            if (marker == 0xF0) {
                f.flags = u16(in);
                f.id = u16(in);
                f.channel = u16(in);
                f.type = u16(in);
                f.data = bytes(in, u16(in));
                in.read();
                return f;
            }
            if (marker == 0xF1) {
                f.flags = u16(in);
                f.id = u32(in);
                f.channel = u32(in);
                f.type = u32(in);
                f.data = bytes(in, u32(in));
                in.read();
                return f;
            }
        }
    }

    /** A message frame with the given data. */
    public static byte[] message(byte... data) {
        ByteBuffer b = ByteBuffer.allocate(data.length + 4);
        b.put((byte) 0xE0).putShort((short) data.length).put(data).put((byte) 0xE7);
        return b.array();
    }

    /**
     * A packet frame: a small one while id, channel and type fit the small header's signed 16-bit
     * fields (as StreamParser reads them), else a large one (the app then answers in large
     * frames).
     */
    public static byte[] packet(int flags, int id, int channel, int type, byte[] payload) {
        if (!fitsShort(id) || !fitsShort(channel) || !fitsShort(type)) {
            ByteBuffer b = ByteBuffer.allocate(payload.length + 20);
            b.put((byte) 0xF1).putShort((short) flags).putInt(id).putInt(channel).putInt(type)
                    .putInt(payload.length).put(payload).put((byte) 0xF8);
            return b.array();
        }
        ByteBuffer b = ByteBuffer.allocate(payload.length + 12);
        b.put((byte) 0xF0).putShort((short) flags).putShort((short) id).putShort((short) channel)
                .putShort((short) type).putShort((short) payload.length).put(payload).put((byte) 0xF7);
        return b.array();
    }

    private static boolean fitsShort(int v) {
        return v >= Short.MIN_VALUE && v <= Short.MAX_VALUE;
    }

    public static byte[] u16(int v) {
        return new byte[] {(byte) (v >> 8), (byte) v};
    }

    private static int u16(InputStream in) throws IOException {
        int a = in.read(), b = in.read();
        if ((a | b) < 0) throw new IOException("end of stream");
        return (a << 8) | b;
    }

    private static int u32(InputStream in) throws IOException {
        return (u16(in) << 16) | u16(in);
    }

    private static byte[] bytes(InputStream in, int n) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            int c = in.read();
            if (c < 0) throw new IOException("end of stream");
            out.write(c);
        }
        return out.toByteArray();
    }

    public static String hex(byte[] data) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < data.length && i < 48; i++) s.append(String.format("%02x", data[i]));
        if (data.length > 48) s.append("...");
        return s.append(']').toString();
    }
}
