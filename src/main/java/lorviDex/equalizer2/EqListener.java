package lorviDex.equalizer2;

import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.EqProperties;
import lorviDex.document.ValueProvider;
import lorviDex.eqview.FilterListView;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.list.SlotFactory;
import lorviDex.routing3.NodeFactory;

/**
 * A view that lists the EQ of a channel: it names the EQ it shows for a channel and makes the
 * item (panel) a slot loads for it.
 */
public interface EqListener extends SlotFactory<BasePanel<EqProperties>>, ValueProvider<EqProperties>, FilterListView {

	/** The EQ of the channel this view shows, or null when the channel has none. */
	EqProperties getFilter(Channel channel);

	/** The value the view stands for on the channel, as an untyped object. */
	Object getRawValue(Channel channel);

	/** Makes the item for a choice option in the given slot. */
	Item<BasePanel<EqProperties>> createItem(NodeFactory factory, ChoiceOption<String> option, int index);

	/** A slot loads the item this view makes. */
	@Override
	default Item<BasePanel<EqProperties>> load(NodeFactory nodeFactory, ChoiceOption<String> item, int slotIndex) {
		// Loading a slot only forwards to createItem; the slot index becomes the item's index.
		return createItem(nodeFactory, item, slotIndex);
	}

	/** A slot shows the EQ this view names for the channel. */
	@Override
	default EqProperties getValue(Channel channel) {
		// A slot's value is whatever getFilter gives, null included when the channel has no EQ.
		return getFilter(channel);
	}
}
