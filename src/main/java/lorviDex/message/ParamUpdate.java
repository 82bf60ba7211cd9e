package lorviDex.message;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;

/**
 * The record that sets a channel's insert routing: the channel, its source pair (left, and right
 * for stereo channels) and its return route. Nothing gives its byte layout, so it takes the
 * plainest one: each field a 32-bit value, in the order the insert slot fills them.
 * The registry's one record for index 14 is cast to this class and to packet.ParamUpdate and
 * command.ParamUpdate (the input source updates), so it extends them; its fields follow theirs.
 */
public class ParamUpdate extends lorviDex.command.ParamUpdate {
    /**
     * These fields come after every field of the superclass and keep its layout in front of them.
     */
    public int channelNumber;
    public int sourceGroup;
    public int source;
    public int sourceGroupRight;
    public int sourceRight;
    public int returnType;
    public int returnValue;

    public ParamUpdate(byte type, int id) {
        super(type, id);
    }

    @Override
    public void encode(PacketBuffer bytes) {
        // The superclass writes first, so the readers of the base records find their fields where
        // they expect them.
        super.encode(bytes);
        // Seven 4-byte values, 28 bytes after the superclass part, in this order; decode reads
        // them back in the same order.
        bytes.putInt(channelNumber);
        bytes.putInt(sourceGroup);
        bytes.putInt(source);
        bytes.putInt(sourceGroupRight);
        bytes.putInt(sourceRight);
        bytes.putInt(returnType);
        bytes.putInt(returnValue);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        // Reads the base part first, in the same order encode wrote it.
        super.decode(context, data);
        channelNumber = data.readInt();
        sourceGroup = data.readInt();
        source = data.readInt();
        sourceGroupRight = data.readInt();
        sourceRight = data.readInt();
        returnType = data.readInt();
        returnValue = data.readInt();
    }
}
