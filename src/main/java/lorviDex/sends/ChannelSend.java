package lorviDex.sends;

import lorviDex.app.Context;

/**
 * The send panel of a channel, in full or compact form.
 */
public final class ChannelSend extends SendView {

	/** Whether the panel is shown in its compact form; set through {@link #setCompact()}. */
	public boolean compact;

	public ChannelSend(Context context, boolean input) {
		super(context, input);
	}

	/**
	 * Once set, it stays compact; no method here clears it.
	 */
	public void setCompact() {
		compact = true;
	}
}
