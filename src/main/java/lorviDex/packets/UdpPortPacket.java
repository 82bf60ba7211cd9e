package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * Tells the console the local UDP port that its datagrams go to ("UM"). Body (plainest form):
 * the port, 16 bits.
 */
public class UdpPortPacket extends Packet {
    public static final String TYPE = "UM";

    /** The local UDP port. */
    public int port;

    public UdpPortPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected byte[] writeBody() {
        LittleEndianBuffer out = new LittleEndianBuffer(2);
        // Ports run from 0 to 65535, so 16 bits hold any of them.
        out.writeShort(port);
        return out.array();
    }
}
