package lorviDex.command;

import lorviDex.packet.PacketBuffer;

/**
 * The record (registry index 14) as the input source multiplexer fills it: the channel index, the
 * update's type and group, the value (kept by the base record) and the subtype. Its fields follow
 * the base record's in the body, each a 32-bit little-endian value in the order its callers fill
 * them (plain form). Its {@link #type} is the update's type, not the record's group byte,
 * which {@link #type()} still gives.
 */
public class ParamUpdate extends lorviDex.packet.ParamUpdate {
    public int index;
    public int type;
    public int group;
    public int subtype;

    public ParamUpdate(byte type, int id) {
        super(type, id);
    }

    @Override
    public void encode(PacketBuffer bytes) {
        super.encode(bytes);
        bytes.putInt(index);
        bytes.putInt(type);
        bytes.putInt(group);
        bytes.putInt(subtype);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        index = data.readInt();
        type = data.readInt();
        group = data.readInt();
        subtype = data.readInt();
    }
}
