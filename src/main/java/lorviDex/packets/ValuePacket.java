package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

/**
 * A parameter value ("PV"), both ways: the parameter's name, then the value as a 32-bit float
 * (plainest form; nothing in the tree gives the body).
 */
public class ValuePacket extends Frame {
    public static final String TYPE = "PV";

    /** Path of the parameter. */
    public String name;
    /** Its value; switches are 1 or 0. */
    public float value;

    public ValuePacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        name = readText(in);
        // The float is taken from its raw bits, so the value sent is read back exactly.
        value = Float.intBitsToFloat((int) in.readUnsignedInt());
    }

    @Override
    protected byte[] writeBody() {
        byte[] text = text(name);
        LittleEndianBuffer out = new LittleEndianBuffer(text.length + 4);
        out.writeBytes(text);
        // Java's floatToIntBits gives every NaN one bit pattern, so NaN payloads are not kept.
        out.writeInt(Float.floatToIntBits(value));
        return out.array();
    }
}
