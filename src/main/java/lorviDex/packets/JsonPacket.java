package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

import java.nio.charset.StandardCharsets;

/**
 * A JSON message ("JM"), both ways: the subscription the client sends and the preset events the
 * console sends. Body (plainest form): the JSON text's UTF-8 bytes.
 */
public class JsonPacket extends Frame {
    public static final String TYPE = "JM";

    /** The JSON text. */
    public String json;

    public JsonPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        // The JSON text is taken as UTF-8 from the buffer's bytes.
        json = new String(in.array(), StandardCharsets.UTF_8);
    }

    @Override
    protected byte[] writeBody() {
        // A null text is sent as an empty body, not the word "null".
        return (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
    }
}
