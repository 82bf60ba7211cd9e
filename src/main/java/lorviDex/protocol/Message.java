package lorviDex.protocol;

import lorviDex.bytes.ByteReader;

/**
 * A short control message of the stream protocol (hello, session id, heartbeat): a start marker,
 * a 16-bit length, the data bytes and an end marker.
 */
public class Message {
    /** Frame start marker of a message. */
    public static final byte START = (byte) 0xE0;
    /** Frame end marker of a message. */
    public static final byte END = (byte) 0xE7;

    public byte[] data;

    /** The header of the message, for the messages of a remote session that carry one. */
    public final SessionHeader header = new SessionHeader();

    /** The framed bytes: start marker, length, data and end marker. */
    public ByteReader encode() {
        // Null data sends as an empty message: length 0, four bytes in all.
        byte[] body = data == null ? new byte[0] : data;
        ByteReader buf = new ByteReader(body.length + 4);
        buf.writeByte(START);
        // The length counts only the data bytes, so 10 data bytes give a 14-byte frame.
        buf.writeShort(body.length);
        buf.writeBytes(body);
        buf.writeByte(END);
        return buf;
    }
}
