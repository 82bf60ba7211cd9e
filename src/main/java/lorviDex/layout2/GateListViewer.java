/*
 * List view of a channel's gate documents, built like the dynamics list. Slots read their document
 * through getValue, which delegates to getSelection, and items load as gates from the node
 * factory. Binding passes the current item the "gate" key and the gate meter's mode.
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

/**
 * List view of gate items.
 */
public class GateListViewer extends ListView<BasePanel<Document2>>  implements SlotFactory<BasePanel<Document2>>, ValueProvider<Document2> {

    /**
     * Creates a new gate list.
     * @param base GUI context
     */
    public GateListViewer (Context base, int zoom) {
        super(base, zoom);
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        Controllable gateMeter = channel.getGateMeter();
        // A channel without a gate meter still binds the slot, passing no mode property.
        if (gateMeter != null) {
            current.bind(channel, console, "gate", gateMeter.getMode());
        } else
            current.bind(channel, console, "gate",  null);
    }

    /**
     * Not final, so a subclass can point the list at another document, and getValue, and with it
     * every slot's document, follows that choice.
     */
    public Document2 getSelection (Channel channel) {
        return channel.gate;
    }

    @Override
    public final Item<BasePanel<Document2>> load(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createGate(choice, key);
    }

    @Override
    public final ItemSlot createSlot(int lineZoom) {
        // The argument arrives in the position DynamicListViewer names childIndex and becomes the
        // slot's index; the viewer is again both owner and value provider.
        return new ItemSlot.ActionSlot(game, this, lineZoom, this);
    }

    @Override
    public Document2 getValue(Channel channel) {
        return getSelection(channel);
    }
}
