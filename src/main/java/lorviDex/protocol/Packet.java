package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.bytes.ByteReader;
import lorviDex.codec2.PacketCodec;

import java.io.UnsupportedEncodingException;

/**
 * One protocol frame: the addressing fields (flags, id, channel, type), the payload and, for the
 * protocols that carry one, a header. The codec set with {@link #setCodec} decides the width of the
 * fields on the wire; without one the small (16-bit) header is used.
 */
public class Packet {
    /**
     * One codec instance is shared by every packet that never calls setCodec.
     */
    private static final PacketCodec DEFAULT_CODEC = new PacketCodec.SmallCodec();

    public int flags;
    public int id;
    public int channel;
    public int type;
    /** Payload length as read from the header. */
    public int length;
    public byte[] payload;
    public Header header;

    private PacketCodec codec = DEFAULT_CODEC;

    /** A packet with a fresh header for the given command. */
    public static Packet create(byte command) {
        Packet packet = new Packet();
        packet.header = new Header();
        packet.header.command = command;
        return packet;
    }

    /** A name as sent in name fields: its UTF-8 bytes followed by a zero byte. */
    public static byte[] encodeName(String name) throws UnsupportedEncodingException {
        // The copy leaves the last byte at its default zero, and that byte is the terminator: "ab"
        // gives 3 bytes.
        byte[] text = name.getBytes("UTF-8");
        byte[] bytes = new byte[text.length + 1];
        System.arraycopy(text, 0, bytes, 0, text.length);
        return bytes;
    }

    public final void setCodec(PacketCodec codec) {
        this.codec = codec;
    }

    /** Reads flags, id, channel, type and length with the current codec. */
    public final void readHeader(ByteReader buf) {
        codec.read(this, buf);
    }

    /** Bytes of the whole frame: markers, header fields and payload. */
    public final int totalSize() {
        // This counts the length field, not payload.length, so it holds right after readHeader,
        // before any payload is stored.
        return codec.headerSize() + length;
    }

    /** The framed bytes, written with the current codec after the payload is built. */
    public final ByteReader encode() {
        // The payload is built first, so that values a subclass keeps in fields are in it when the
        // codec writes the frame.
        payload = buildPayload();
        return codec.write(this);
    }

    /**
     * The payload to send; the payload as set, unless a packet that keeps its values in fields
     * writes them here.
     */
    protected byte[] buildPayload() {
        return payload;
    }

    /** A response's value: the first 16 bits of the payload, unsigned. */
    public final int getValue() {
        // This needs at least two payload bytes.
        return ByteBuffer2.BigEndian.readUnsignedShort(payload, 0);
    }

    public final int payloadSize() {
        // A packet with no payload counts as 0 bytes.
        return payload == null ? 0 : payload.length;
    }

    /** The code a command carries: the first payload word. */
    public final int code() {
        return word(0);
    }

    /** The status a reply carries: the first payload word. */
    public final int status() {
        return word(0);
    }

    /** The first word of an array payload: layout type and counts. */
    public final int typeWord() {
        return word(0);
    }

    /** The index of the first value of an array payload. */
    public final int startIndex() {
        return word(1);
    }

    /** The count of values of an array payload. */
    public final int count() {
        return word(2);
    }

    /** The i-th value of an array payload, after its three header words. */
    public final int valueAt(int i) {
        return word(3 + i);
    }

    private int word(int index) {
        // Word i starts at byte 4*i: valueAt(2) is word 5, bytes 20 to 23.
        return ByteBuffer2.BigEndian.readInt(payload, index << 2);
    }
}
