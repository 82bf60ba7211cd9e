package lorviDex.protocol;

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
        return (flags & 1) == 0;
    }

    /**
     * True when the payload holds values after its three header words (type word, start index,
     * count): more than 8 header, 12 word and 4 trailing bytes.
     */
    public final boolean hasValues() {
        return length > 24;
    }
}
