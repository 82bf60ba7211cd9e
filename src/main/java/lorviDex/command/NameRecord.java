package lorviDex.command;

import lorviDex.packet.PacketBuffer;
import lorviDex.param.NamedParam;

/**
 * The record that names a preset (registry index 21 of a codec factory): the preset group, then
 * the index and name of {@link NamedParam}. Its body layout is this program's own plain form:
 * the fields in the order the preset manager sets them, the group as one byte ahead
 * of the named-path body.
 */
public class NameRecord extends NamedParam {
    public byte group;

    public NameRecord(byte type, int id) {
        super(type, id);
    }

    @Override
    public void encode(PacketBuffer bytes) {
        bytes.put(group);
        super.encode(bytes);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        byte[] body = data.array();
        group = data.position() < body.length ? body[data.position()] : 0;
        data.skip(1);
        super.decode(context, data);
    }
}
