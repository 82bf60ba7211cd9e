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
}
