package lorviDex.packet;

import lorviDex.command.DecodeContext;

/**
 * The effect preset in one slot: the slot, the effect's type and variant, and its label.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class EffectSlotMessage extends MessageBase {
    public int slot;
    public byte type;
    public byte variant;
    public String label;

    public EffectSlotMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        slot = data.readShort();
        type = data.readByte();
        variant = data.readByte();
        label = readText(data);
    }
}
