package lorviDex.layout2;

import lorviDex.routing3.NodeFactory;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.list.Item;
import lorviDex.list.ItemPanel;
import lorviDex.list.ItemSlot;
import lorviDex.mixer7.ConsoleBase;

/**
 * Item panel showing the gate of a channel.
 */
public class GateViewer extends ItemPanel {
    /**
     * Creates item panel with specified item view.
     *
     * @param base Holds basic reference for a GUI
     */
    public GateViewer (Context base) {
        super(base);
    }

    @Override
    public final ItemSlot<BasePanel<Document2>> createSlot() {
        // A single slot at index 0 that uses this panel both as owner and as action handler.
        return new ItemSlot.ActionSlot<>(game, this, 0, this);
    }

    @Override
    public void applyLayout(Channel channel, ConsoleBase<?> console) {
        if (channel.gate == null) {
            // Sets the field directly, unlike DynamicViewer, which calls setVisible.
            visible = false;
            return;
        }
        // Show the gate item
        showItem("gate", channel.getGateMeter(), channel, console);
    }

    public Document2 getSelection(Channel channel) {
        return channel.gate;
    }

    @Override
    public Item<BasePanel<Document2>> createItem(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createGate(choice, key);
    }

    @Override
    public final void bindTitle(Object item) {
        // Callers must pass a Document2, otherwise the cast throws ClassCastException.
        Document2 id = (Document2) item;
        titleBar.bind(id.getToggle());
    }

    @Override
    public Object getSelectionKey(Channel channel) {
        return getSelection(channel);
    }
}
