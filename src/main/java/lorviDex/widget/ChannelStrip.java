package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.fader.Fader;
import lorviDex.mixer7.ConsoleBase;

/**
 * The slider view of a channel: a fader on the channel's own mix level. A channel without a mix
 * (no mixer controls) hides the fader.
 */
public class ChannelStrip extends ViewBase {
	private final Fader fader;

	public ChannelStrip(Context context) {
		super(context);
		fader = new Fader(context);
		addChild(fader);
	}

	@Override
	public void bindData(Channel channel, ConsoleBase<?> console) {
		// A channel without a mixer fader leaves the fader hidden and unbound.
		if (channel.mixer == null || channel.mixer.fader == null) {
			fader.setVisible(false);
			return;
		}
		// The fader is shown only after it is bound to the channel's level.
		fader.addListener(channel.mixer.fader);
		fader.setVisible(true);
	}

	@Override
	public void handleInput(OverviewDevice device) {
		// A slider view takes no input from an overview device.
	}

	@Override
	public void layoutChildren() {
		fader.setBounds(x, y, width, height);
	}
}
