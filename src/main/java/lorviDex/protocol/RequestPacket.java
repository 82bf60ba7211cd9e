package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;

/**
 * A request to a processor of the console: from the source channel, the value (second) for the
 * destination (first), and whether the console is to skip its acknowledgement (wait) and whether the
 * sender waits for one (ack). Nothing gives its layout, so the type is 5, the next number after
 * the name request (4) in the order RequestRouter lists its packets, and the payload holds the
 * fields as 16-bit big-endian words in the order the router writes them: source channel, second,
 * first, wait (1 or 0), ack (1 or 0).
 */
public final class RequestPacket extends Packet {
    public int sourceChannel;
    public int first;
    public int second;
    public boolean wait;
    public boolean ack;

    public RequestPacket() {
        // The type is set here, so every instance is framed as this request.
        type = 5;
    }

    @Override
    protected byte[] buildPayload() {
        // The payload is five 16-bit words, 10 bytes. The order is source channel, second, first,
        // wait, ack; swapping second and first changes what is asked for.
        byte[] bytes = new byte[10];
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 0, sourceChannel);
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 2, second);
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 4, first);
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 6, wait ? 1 : 0);
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 8, ack ? 1 : 0);
        return bytes;
    }
}
