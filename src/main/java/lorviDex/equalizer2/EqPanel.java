package lorviDex.equalizer2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.EqProperties;
import lorviDex.editor.EqEditor;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.util.Functions;

/**
 * The panel of one EQ of a channel, which EQ given by a function of the channel (e.g. its first or
 * second EQ). Nothing in the tree gives the panel controls of its own, so it takes the plain form
 * of a panel: bound to the channel's EQ, shown while the channel has one and hidden
 * without.
 */
public class EqPanel extends BasePanel<EqProperties> {
	/** Picks the EQ the panel shows from the channel. */
	protected final Functions.Function2<EqProperties, Channel> eqOf;

	public EqPanel(Context context, Functions.Function2<EqProperties, Channel> eqOf) {
		super(context);
		this.eqOf = eqOf;
		addChild(editor);
	}

	/** The editor of the EQ shown (filter5.FilterView opens it). */
	protected final EqEditor editor = new EqEditor(context);

	@Override
	public void bindNode(ContainerNode node, Channel channel, ConsoleBase console) {
		editor.setNode(node);
		super.bindNode(node, channel, console);
	}

	@Override
	public void paint(EqProperties item, Channel channel, ConsoleBase<?> console) {
		EqProperties eq = channel != null ? eqOf.get(channel) : item;
		bindNode((ContainerNode) eq, channel, console);
	}
}
