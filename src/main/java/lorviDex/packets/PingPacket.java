package lorviDex.packets;

/**
 * The heartbeat the session sends to keep the console link open. It carries no body; its type,
 * "PI", is taken from its name (nothing in the tree gives it).
 */
public class PingPacket extends Packet {
    public static final String TYPE = "PI";

    public PingPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected byte[] writeBody() {
        return new byte[0];
    }
}
