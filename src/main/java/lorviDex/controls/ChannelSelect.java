package lorviDex.controls;

import lorviDex.bindings.IndexBinding;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;

/**
 * Selects one channel of the console: the action is on while that channel is the selected one,
 * and switching it on selects it. channel is the channel's index on the console.
 */
public final class ChannelSelect extends ControlItem {

	/** How the channel is chosen; 1 is the fixed channel given in {@link #channel}. */
	public int mode;
	/** The selection the action belongs to, as the surface that maps it numbers them. */
	public int index;
	/** The channel selected, by its index on the console. */
	public int channel;

	public ChannelSelect(MixContext context) {
		super("selectCh", context);
	}

	@Override
	public final String getLabel() {
		// channel counts from 0, the label from 1: channel 0 reads "Select channel 1".
		return "Select channel " + (channel + 1);
	}

	@Override
	public final void start() {
		final ToggleControl toggle = new ToggleControl(this);
		// On while the selected channel is this one; switching off leaves the selection as it is.
		toggle.bind(new IndexBinding(context.getSelection().channel, channel, channel));
		control = toggle;
		super.start();
	}

	/** A copied action moves on to the next channel. */
	@Override
	public final void advance() {
		// No upper bound: a copy of the action on channel 3 selects channel 4.
		channel++;
	}

	@Override
	protected final void onItemRemoved(DevsonObject settings) {
		// Writes mode and channel under the keys readProperties reads back.
		settings.putInt("mode", mode);
		settings.putInt("channel", channel);
	}

	@Override
	protected final void readProperties(DevsonObject settings) {
		// A missing key keeps the value the field already has.
		mode = settings.getInt("mode", mode);
		channel = settings.getInt("channel", channel);
	}
}
