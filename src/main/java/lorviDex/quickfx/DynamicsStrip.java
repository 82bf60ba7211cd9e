package lorviDex.quickfx;

import lorviDex.app.Context;
import lorviDex.widgets.ContentWidget;

/**
 * The dynamics panel of a quick channel: its title and mode over weight, compressor and gate
 * knobs (a panel without a gate leaves its knob unbound, so it stays hidden).
 */
public final class DynamicsStrip extends ContentWidget {
	/**
	 * Field initializers run after super(context) and in declaration order, so the header and mode
	 * come first, then Weight, Comp and Gate.
	 */
	public final Header header = addHeader(new Header(context));
	public final ModeSelector modeSelector = addHeader(new ModeSelector(context));
	public final Knob weightKnob = addKnob("Weight");
	public final Knob compKnob = addKnob("Comp");
	public final Knob gateKnob = addKnob("Gate");

	public DynamicsStrip(Context context) {
		super(context);
	}
}
