package lorviDex.packet;

import lorviDex.command.DecodeContext;

/**
 * The colour of one channel: its channel, the colour's index and the colour value.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class ColorMessage extends MessageBase {
    public byte channel;
    public int color;
    public int value;

    public ColorMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        channel = data.readByte();
        color = data.readShort();
        value = data.readInt();
    }
}
