/*
 * Single-slot item panel for a channel's headamp parameter. bindData shows the item stored under
 * the headamp key. load ignores the node factory and wraps the choice in an OptionWidget. The
 * slot's document comes from getValue.
 */
package lorviDex.layout2;

import lorviDex.choice.OptionWidget;
import lorviDex.routing3.NodeFactory;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.list.Item;
import lorviDex.list.ItemPanel;
import lorviDex.list.ItemSlot;
import lorviDex.mixer7.ConsoleBase;

/**
 * Item panel showing a channel's headamp property as an option widget.
 */
public final class ItemViewer extends ItemPanel<Object, BasePanel<Document2>> {
    /**
     * Creates a new item viewer.
     * @param base GUI context
     */
    public ItemViewer(Context base) {
        super(base);
    }

    @Override
    public final ItemSlot<BasePanel<Document2>> createSlot() {
        // The slot casts getValue's result, the headamp adapter, to Document2, so that adapter
        // must be a Document2 or null for the cast to hold.
        return new ItemSlot.ActionSlot(game, this, 0, channel -> (Document2) getValue(channel));
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        showItem(Params.HeadampParams.headamp.key, channel, console);
    }

    @Override
    public final Item<BasePanel<Document2>> load(NodeFactory f, ChoiceOption<String> choice, int key) {
        // Each createWidget call builds a new OptionWidget from the captured choice.
        return new Item<>(null) {
            @Override
            public final Widget createWidget(Context base) {
                return new OptionWidget(base, choice);
            }
        };
    }

    @Override
    public final void applyItem(Object item) {
        // As in GateViewer, the title bar's value follows the document's enabled property.
        Document2 id = (Document2) item;
        titleBar.bindValue(id.getEnabled());
    }

    @Override
    public final Object getValue(Channel channel) {
        return channel.properties.getAdapter(Params.HeadampParams.headamp);
    }
}
