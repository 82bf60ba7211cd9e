package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;

/**
 * A command to a processor of the console: from the source channel, the value (second) for the
 * parameter (first). Nothing gives its layout, so the type is 6, the number after the request's
 * (5) in the order RequestRouter lists its packets, and the payload holds the fields as 16-bit
 * big-endian words in the order the router writes them: source channel, second, first.
 */
public final class CommandPacket extends Packet {
    public int sourceChannel;
    public int first;
    public int second;

    public CommandPacket() {
        type = 6;
    }

    @Override
    protected byte[] buildPayload() {
        byte[] bytes = new byte[6];
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 0, sourceChannel);
        // second goes before first, in the router's order: bytes 2-3 hold second, bytes 4-5 hold
        // first.
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 2, second);
        ByteBuffer2.BigEndian.writeUnsignedShort(bytes, 4, first);
        return bytes;
    }
}
