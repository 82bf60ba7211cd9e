package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

/**
 * A parameter whose value is a text ("PS"), both ways: the parameter's name, then the text
 * (plainest form; nothing in the tree gives the body).
 */
public class StringPacket extends Frame {
    public static final String TYPE = "PS";

    /** Path of the parameter. */
    public String name;
    /** Its text. */
    public String value;

    public StringPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        name = readText(in);
        value = readText(in);
    }

    @Override
    protected byte[] writeBody() {
        byte[] key = text(name);
        byte[] text = text(value);
        // Two zero-ended texts back to back; a null name or value is sent as an empty text.
        LittleEndianBuffer out = new LittleEndianBuffer(key.length + text.length);
        out.writeBytes(key);
        out.writeBytes(text);
        return out.array();
    }
}
