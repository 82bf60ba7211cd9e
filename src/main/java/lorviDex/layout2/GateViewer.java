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
import lorviDex.datamodel.TypedKey;
import lorviDex.observe.Formatter;
import lorviDex.observe.Property;

/**
 * Item panel showing the gate of a channel.
 */
public class GateViewer extends ItemPanel<Object, BasePanel<Document2>> {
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
        // A single slot at index 0 owned by this panel; it shows the panel's value as a document.
        return new ItemSlot.ActionSlot(game, this, 0, channel -> (Document2) getValue(channel));
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        if (channel.gate == null) {
            // Sets the field directly, unlike DynamicViewer, which calls setVisible.
            visible = false;
            return;
        }
        // Show the gate item
        showItem("gate", channel.getGateMeter(), channel, console);
    }

    /**
     * Shows the item of the selection's block for one of its parameters: hidden when the channel's
     * selection has no such parameter. With a formatter the title shows the parameter's value in
     * its text; without one (null) the title keeps its own caption.
     */
    protected final void bindParameter(TypedKey<Float> key, Formatter formatter, Channel channel, ConsoleBase<?> console) {
        Document2 selection = getSelection(channel);
        Property<Float> parameter = selection != null ? selection.getAdapter(key) : null;
        if (parameter == null) {
            visible = false;
            return;
        }
        showItemAt(selection.getProperty().key, null, channel, console);
        if (formatter != null && parameter.getValue() != null) {
            titleBar.setLabelText(formatter.format(parameter.getValue()));
        }
    }

    public Document2 getSelection(Channel channel) {
        return channel.gate;
    }

    @Override
    public Item<BasePanel<Document2>> load(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createGate(choice, key);
    }

    @Override
    public final void applyItem(Object item) {
        // Callers must pass a Document2, otherwise the cast throws ClassCastException.
        Document2 id = (Document2) item;
        titleBar.bindValue(id.getEnabled());
    }

    @Override
    public Object getValue(Channel channel) {
        return getSelection(channel);
    }
}
