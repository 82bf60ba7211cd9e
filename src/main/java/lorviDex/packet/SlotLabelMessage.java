package lorviDex.packet;

import lorviDex.command.DecodeContext;

/**
 * The label of one scene slot.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class SlotLabelMessage extends MessageBase {
    public int index;
    public String label;

    public SlotLabelMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        index = data.readShort();
        label = readText(data);
    }
}
