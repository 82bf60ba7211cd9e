package lorviDex.inputs;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.selector.DefaultSelector;

/**
 * Picks which of a channel's sources feeds it: the selector follows the source select of the
 * channel's input section, and hides while the channel has none.
 */
public final class SourceSelector extends DefaultSelector {

	public SourceSelector(Context context) {
		super(context, "Source select");
	}

	/** Binds the selector to the source select of the channel's input section. */
	public void setChannel(Channel channel) {
		// A null channel, or a channel with no input section, clears the selection.
		setSelection(channel == null || channel.config == null ? null : channel.config.getSourceSelect());
	}
}
