package lorviDex.protocol;

import lorviDex.bytes.ByteReader;

/**
 * The header of a framed packet: addressing, size and command as the frame reader fills them in,
 * and the packet kind and type of the protocols that classify packets by those.
 */
public class Header {
    /** Unit the packet is addressed to. */
    public int target;
    /** Frame length in bytes, header included. */
    public int length;
    public int flags;
    public int command;
    public int kind;
    public int type;

    /** Flag bit 0 marks a response; an acknowledgement is a bare header with flags 1. */
    public final boolean isResponse() {
        return (flags & 1) != 0;
    }

    public final boolean isRequest() {
        // Exactly the opposite of isResponse: every header is one or the other.
        return (flags & 1) == 0;
    }

    /**
     * True when the payload holds values after its three header words (type word, start index,
     * count): more than 8 header, 12 word and 4 trailing bytes.
     */
    public final boolean hasValues() {
        return length > 24;
    }

    /** Flag bit 1 marks a packet that writes values. */
    public final boolean isWrite() {
        return (flags & 2) != 0;
    }

    /**
     * The bare header as sent: the start byte, the target, the payload length in words (0 for
     * none), the flags, the command and a checksum over the five bytes from the target to the
     * command (their sum, in 16 bits, big-endian), as the device link reads it.
     */
    public final ByteReader encode() {
        ByteReader out = new ByteReader(8);
        out.writeByte((byte) 0xAB);
        out.writeByte((byte) target);
        // A payload of n words comes with 4 trailing bytes, so length is 8 + 4n + 4.
        out.writeShort(length > 8 ? (length - 12) >> 2 : 0);
        out.writeByte((byte) flags);
        out.writeByte((byte) command);
        // Sums bytes 1 to 5, target to command, leaving out the start byte; the sum fills bytes
        // 6-7, making the header 8 bytes.
        out.writeShort(checksum(out.array(), 1, 6));
        return out;
    }

    /**
     * Whether the checksum stored at end (16 bits, big-endian) matches the bytes from start up to
     * end, as {@link #encode()} computes it.
     */
    public static boolean verifyChecksum(ByteReader data, int start, int end) {
        byte[] bytes = data.array();
        // Read big-endian, as encode writes it; end + 1 must lie inside the array.
        int stored = ((bytes[end] & 0xff) << 8) | (bytes[end + 1] & 0xff);
        return stored == checksum(bytes, start, end);
    }

    private static int checksum(byte[] bytes, int start, int end) {
        int sum = 0;
        for (int i = start; i < end; i++) {
            sum += bytes[i] & 0xff;
        }
        // Only the low 16 bits are kept, so a sum of 0x10005 is stored as 0x0005.
        return sum & 0xffff;
    }
}
