package lorviDex.controls;

import lorviDex.bindings.IndexBinding;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;

/**
 * Puts the sends to one mix on the faders ("sends on fader"): the action is on while the root
 * module's faders show that mix's sends, and switching it on shows them; switching it off shows
 * the channels again. index picks the mix, 0 being the first.
 */
public final class SendParam extends ControlItem {

	/** The mix whose sends go on the faders, counted from 0. */
	public int index;
	/** The fader the action is mapped to, counted from 0; set by the surface that maps it. */
	public int faderIndex;
	/** Level of the surface's indicator for the action, as the surface numbers it. */
	public int level;
	/** The toggle the action's values go through. */
	public final ToggleControl valueControl = new ToggleControl(this);

	public SendParam(MixContext context) {
		super("sendsOnFader", context);
	}

	@Override
	public final String getLabel() {
		// The label counts from 1: index 0 shows "Sends on fader 1".
		return "Sends on fader " + (index + 1);
	}

	@Override
	public final void start() {
		// On while the linked cell (the mix whose sends are on the faders) is this one; -1 shows
		// the channels' own strips.
		valueControl.bind(new IndexBinding(context.getRootModule().getLinkedProperty(), index, -1));
		// The toggle is made the control before super.start, so starting goes through it.
		control = valueControl;
		super.start();
	}

	/** A copied action moves on to the next mix. */
	@Override
	public final void advance() {
		// Each copy adds 1, e.g. a copy of the action for mix 0 acts on mix 1.
		index++;
	}

	@Override
	protected final void onItemRemoved(DevsonObject settings) {
		settings.putInt("index", index);
	}

	@Override
	protected final void readProperties(DevsonObject settings) {
		// A missing key keeps the current index.
		index = settings.getInt("index", index);
	}
}
