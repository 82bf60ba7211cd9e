package lorviDex.inputs;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.panels2.SourcePanel;

/**
 * Edits a channel's input: its source routing and preamp controls, as the source panel shows
 * them, and the choice of which of its sources feeds it.
 */
public final class SourceEditor extends SourcePanel {
	private final SourceSelector selector;

	public SourceEditor(Context context) {
		super(context, new SourcePanel.EffectSourcePanel(context));
		selector = new SourceSelector(context);
		addChild(selector);
	}

	/**
	 * Binds the editor to the channel, its input section and its console. As in the source panel,
	 * only a channel with routes follows a source select.
	 */
	public void bind(Channel channel, InputRouting config, ConsoleBase<?> console) {
		// The source panel only follows a source select on a channel that has routes.
		bindSource(channel, console, 0);
		// A missing input section, or one with no bindings, leaves the selector with no selection.
		selector.setSelection(config == null || config.getBindings().length == 0 ? null : config.getSourceSelect());
	}
}
