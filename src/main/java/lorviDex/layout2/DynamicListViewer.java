/*
 * List view of a channel's dynamics documents. Each slot is an action slot that gets its document
 * back through this viewer's getValue. Items load as compressors from the node factory. Binding
 * hands the current item the channel, the console, the "dyn" key and the dynamics meter's mode.
 */
package lorviDex.layout2;

import lorviDex.routing3.NodeFactory;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.ValueProvider;
import lorviDex.list.Item;
import lorviDex.list.ItemSlot;
import lorviDex.list.ListView;
import lorviDex.list.SlotFactory;
import lorviDex.mixer7.ConsoleBase;

public final class DynamicListViewer extends ListView<BasePanel<Document2>>  implements SlotFactory<BasePanel<Document2>>, ValueProvider<Document2> {
    public DynamicListViewer(Context base, int zoom) {
        super(base, zoom);
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        Controllable dynamicsMeter = channel.dynamicsMeter;
        // A channel without a dynamics meter still binds the slot, passing no mode property.
        if (dynamicsMeter != null) {
            current.bind(channel, console, "dyn", dynamicsMeter.getMode());
        } else
            current.bind(channel, console, "dyn",  null);
    }

    @Override
    public final Item<BasePanel<Document2>> load(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createCompressor(choice, key);
    }

    @Override
    public final ItemSlot createSlot(int childIndex) {
        // The viewer is passed both as the owning list and as the value provider, so each slot's
        // document is channel.dynamics.
        return new ItemSlot.ActionSlot(game, this, childIndex, this);
    }

    @Override
    public final Document2 getValue(Channel channel) {
        // Null for a channel without dynamics; the slot receives that null as is.
        return channel.dynamics;
    }
}
