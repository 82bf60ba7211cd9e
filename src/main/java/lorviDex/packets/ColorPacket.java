package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

/**
 * A colour parameter ("PC"; the parameters whose path ends in "/color"), both ways: the
 * parameter's name, then the colour as a 32-bit number (plainest form; nothing in the tree gives
 * the body).
 */
public class ColorPacket extends Frame {
    public static final String TYPE = "PC";

    /** Path of the parameter. */
    public String name;
    /** The colour. */
    public int value;

    public ColorPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        name = readText(in);
        // The unsigned 32 bits are cast back to int, so the bit pattern is kept and values above
        // 0x7FFFFFFF read as negative.
        value = (int) in.readUnsignedInt();
    }

    @Override
    protected byte[] writeBody() {
        byte[] text = text(name);
        // The name's zero-ended bytes plus 4 for the colour: the name "a/color" gives 8 + 4 = 12
        // bytes.
        LittleEndianBuffer out = new LittleEndianBuffer(text.length + 4);
        out.writeBytes(text);
        out.writeInt(value);
        return out.array();
    }
}
