package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.protocol.Codec;

/**
 * A request to the console for the data at a path (a file or a list of presets); the console
 * answers with a {@link Response} carrying the same id. Its type, "RQ", is taken from its name and
 * its body (plainest form; nothing in the tree gives it) is the id (32 bits, little-endian) and
 * the path.
 */
public class Request extends Packet {
    public static final String TYPE = "RQ";

    /** The codec the reply's data is read with. */
    public final Codec codec;
    /** Id the reply carries back. */
    public int id;
    /** Path of the data asked for. */
    public String path = "";

    public Request(Codec codec) {
        super(new PacketHeader());
        this.codec = codec;
        header.type = TYPE;
    }

    @Override
    protected byte[] writeBody() {
        // An empty path is still sent as a single zero byte, so the body is at least 5 bytes.
        byte[] text = text(path);
        LittleEndianBuffer out = new LittleEndianBuffer(4 + text.length);
        out.writeInt(id);
        out.writeBytes(text);
        return out.array();
    }
}
