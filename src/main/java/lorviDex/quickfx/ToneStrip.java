package lorviDex.quickfx;

import lorviDex.app.Context;
import lorviDex.widgets.ContentWidget;

/**
 * The tone shaper of a quick channel: low, mid and high EQ, high-pass and compressor knobs.
 */
public final class ToneStrip extends ContentWidget {
	/**
	 * Field initializers run in declaration order, so the knobs are added Low, Mid, High, HPF,
	 * Comp.
	 */
	public final Knob lowKnob = addKnob("Low");
	public final Knob midKnob = addKnob("Mid");
	public final Knob highKnob = addKnob("High");
	public final Knob hpfKnob = addKnob("HPF");
	public final Knob compKnob = addKnob("Comp");

	public ToneStrip(Context context) {
		super(context);
	}
}
