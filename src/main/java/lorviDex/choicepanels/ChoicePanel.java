package lorviDex.choicepanels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.selector.DefaultSelector;

/**
 * The compact panel of a processing block: only the choice of its mode, under the title of the
 * option the panel was made for.
 */
public final class ChoicePanel extends BasePanel<Document2> {
	private final DefaultSelector selector;

	public ChoicePanel(Context context, ChoiceOption<String> option) {
		super(context);
		// The selector's title is set once, from the option's label.
		selector = new DefaultSelector(context, option.label);
		addChild(selector);
	}

	/** Shows the block's mode choice; without a block the panel is hidden. */
	@Override
	public void bindNode(ContainerNode node, Channel channel, ConsoleBase console) {
		// A node that is not a Document2 clears the selection but still shows the panel; only null
		// hides it.
		selector.setSelection(node instanceof Document2 ? ((Document2) node).getMode() : null);
		setVisible(node != null);
	}
}
