package lorviDex.layout2;

import lorviDex.routing3.NodeFactory;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.timeline.Selectable;
import lorviDex.list.Item;
import lorviDex.list.ItemSlot;
import lorviDex.list.ListView;
import lorviDex.list.SlotFactory;
import lorviDex.mixer7.ConsoleBase;

public final class DynamicListViewer extends ListView<BasePanel<Document2>>  implements SlotFactory<BasePanel<Document2>>, Selectable {
    public DynamicListViewer(Context base, int zoom) {
        super(base, zoom);
    }

    @Override
    public final void applyLayout(Channel channel, ConsoleBase<?> console) {
        Controllable dynamicsMeter = channel.dynamicsMeter;
        // A channel without a dynamics meter still binds the slot, passing a null descriptor.
        if (dynamicsMeter != null) {
            slot.bind(channel, console, "dyn", dynamicsMeter.getDescriptor());
        } else
            slot.bind(channel, console, "dyn",  null);
    }

    @Override
    public final Item<BasePanel<Document2>> createItem(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createCompressor(choice, key);
    }

    @Override
    public final ItemSlot createSlot(int childIndex) {
        return new ItemSlot.ActionSlot<>(game, this, childIndex, this);
    }

    @Override
    public final Object getSelectionKey(Channel channel) {
        return channel.dynamics;
    }
}
