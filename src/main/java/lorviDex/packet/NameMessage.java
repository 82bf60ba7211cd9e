package lorviDex.packet;

import lorviDex.command.DecodeContext;

/**
 * The name of one channel: its channel, the name's index and the text.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class NameMessage extends MessageBase {
    public byte channel;
    public int name;
    public String value;

    public NameMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        channel = data.readByte();
        name = data.readShort();
        value = readText(data);
    }
}
