package lorviDex.quickfx;

import lorviDex.app.Context;
import lorviDex.widgets.ContentWidget;

/**
 * The EQ and compressor panel of a quick channel: its title and mode over low, mid and high EQ and
 * compressor knobs.
 */
public final class EqCompStrip extends ContentWidget {
	/**
	 * Field initializers run after super(context) and in declaration order: header, then mode,
	 * then Low, Mid, High and Comp.
	 */
	public final Header header = addHeader(new Header(context));
	public final ModeSelector modeSelector = addHeader(new ModeSelector(context));
	public final Knob lowKnob = addKnob("Low");
	public final Knob midKnob = addKnob("Mid");
	public final Knob highKnob = addKnob("High");
	public final Knob compKnob = addKnob("Comp");

	public EqCompStrip(Context context) {
		super(context);
	}
}
