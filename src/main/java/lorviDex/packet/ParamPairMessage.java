package lorviDex.packet;

import lorviDex.command.DecodeContext;

/**
 * The two values of the scene state, the primary then the secondary.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class ParamPairMessage extends MessageBase {
    public int primary;
    public int secondary;

    public ParamPairMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        primary = data.readInt();
        secondary = data.readInt();
    }
}
