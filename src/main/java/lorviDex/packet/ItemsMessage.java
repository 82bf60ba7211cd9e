package lorviDex.packet;

import lorviDex.command.DecodeContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of effect presets (the item lists, registry indices 18 to 20): a count, then each item
 * with its enabled flag, type, variant and label.
 * Its body layout is this program's own plain form: the fields its callers read, in
 * that order, little-endian through the packet buffer, texts ending at a zero byte.
 */
public class ItemsMessage extends MessageBase {
    /** One preset of the list. */
    public static final class Item {
        public boolean enabled;
        public byte type;
        public byte variant;
        public String label;
    }

    public final List<Item> items = new ArrayList<>();

    public ItemsMessage(byte type, int id) {
        super(type, id);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        super.decode(context, data);
        items.clear();
        int count = data.readShort();
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            item.enabled = data.readBoolean();
            item.type = data.readByte();
            item.variant = data.readByte();
            item.label = readText(data);
            items.add(item);
        }
    }
}
