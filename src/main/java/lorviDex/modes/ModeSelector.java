package lorviDex.modes;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;

/**
 * Selector for the mode of a processing section, shown above the section's controls. It is
 * hidden while the section has no mode parameter.
 */
public final class ModeSelector extends DefaultSelector {

	public ModeSelector(Context context) {
		super(context, "Mode");
	}

	/**
	 * Binds the selector to the mode parameter of a section of the channel; the long-press source
	 * follows the parameter's own node. A null mode, or no channel, hides the selector. The previously bound mode
	 * is let go first, so rebinding on every channel change leaves one listener.
	 */
	public void bindFilter(final Property<Integer> mode, final Channel channel) {
		if (selection != null) {
			// Stops listening to the old mode first, so rebinding on each channel change leaves
			// one listener.
			selection.removeListener(this);
		}
		// With no channel the selection is null even when a mode is given, which hides the
		// selector.
		setSelection(channel == null ? null : mode);
	}
}
