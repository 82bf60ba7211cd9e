package lorviDex.overlay;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.BindableButton;

/**
 * The button laid over a filter pad's graph, captioned with the number of filters of the bound
 * channel; it shows only while the channel has filters (its preamp's filter sections).
 */
public final class OverlayButton extends BindableButton {

	public OverlayButton(Context context) {
		super(context, "");
	}

	public final void bind(Channel channel, ConsoleBase<?> console) {
		// A null channel or a null preamp counts as zero filters, which hides the button.
		int count = channel == null || channel.preamp == null ? 0 : channel.preamp.filters.length;
		// Singular only for one; for example, 3 gives "3 Filters".
		setLabelText(count == 1 ? "1 Filter" : count + " Filters");
		setVisible(count > 0);
	}
}
