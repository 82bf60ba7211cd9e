package lorviDex.param;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;
import lorviDex.record.BaseRecord;

/**
 * The record that sets a channel's colour (registry index 2 of a codec factory): the channel, the
 * index of the colour and its value. Its body layout is this program's own plain form:
 * the fields in the order the writer sets them, the channel as a byte, then the index as a
 * little-endian short and the value as a little-endian int.
 */
public class ChannelColorParam extends BaseRecord {
    public byte channel;
    public int index;
    public int value;

    public ChannelColorParam(byte type, int id) {
        super(type, id);
    }

    @Override
    public int flags() {
        return 0;
    }

    @Override
    public void encode(PacketBuffer bytes) {
        bytes.put(channel);
        bytes.putShort(index);
        bytes.putInt(value);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        channel = data.readByte();
        index = data.readShort();
        value = data.readInt();
    }
}
