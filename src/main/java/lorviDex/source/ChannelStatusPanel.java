package lorviDex.source;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.widget3.BindableButton;

/**
 * The status of a channel on its screen: a button captioned with the channel's name that shows
 * and switches whether the channel is on; hidden for a channel without an on switch.
 */
public final class ChannelStatusPanel extends BaseWidget {
	private final BindableButton status;

	public ChannelStatusPanel(Context context) {
		super(context);
		status = new BindableButton(context, "");
		addChild(status);
	}

	public void bind(Channel channel) {
		// The name goes to the button only when both the config and its name exist.
		if (channel.config != null && channel.config.name != null) {
			status.addListener(channel.config.name);
		}
		// Returns before bindValue, so the button is never bound to a missing switch.
		if (channel.mixer == null || channel.mixer.onParam == null) {
			setVisible(false);
			return;
		}
		status.bindValue(channel.mixer.onParam);
		// Shows the panel again if an earlier bind hid it.
		setVisible(true);
	}
}
