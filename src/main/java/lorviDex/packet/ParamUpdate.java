package lorviDex.packet;

import lorviDex.command.DecodeContext;
import lorviDex.record.BaseRecord;

/**
 * The record (registry index 14) that sets a channel's input source: the channel, the update's
 * opcode and length, the value and the target channel. Its body layout is this program's own plain
 * form: each field a 32-bit little-endian value, in the order its callers fill them.
 * The registry's record for index 14 extends it (through command.ParamUpdate and
 * message.ParamUpdate), whose fields follow these in the body.
 */
public class ParamUpdate extends BaseRecord {
    public int value;
    public int opcode;
    public int channel;
    public int length;
    public int targetChannel;

    public ParamUpdate(byte type, int id) {
        super(type, id);
    }

    @Override
    public int flags() {
        return 0;
    }

    @Override
    public void encode(PacketBuffer bytes) {
        bytes.putInt(value);
        bytes.putInt(opcode);
        bytes.putInt(channel);
        bytes.putInt(length);
        bytes.putInt(targetChannel);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        value = data.readInt();
        opcode = data.readInt();
        channel = data.readInt();
        length = data.readInt();
        targetChannel = data.readInt();
    }
}
