package lorviDex.packet;

import lorviDex.command.DecodeContext;
import java.util.ArrayList;
import java.util.List;

/**
 * The names of the scene slots, in slot order.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public final class ListUpdate extends MessageBase {
    public final List<String> names = new ArrayList<>();

    public ListUpdate(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        names.clear();
        int count = data.readShort();
        for (int i = 0; i < count; i++) {
            names.add(readText(data));
        }
    }
}
