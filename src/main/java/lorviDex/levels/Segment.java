package lorviDex.levels;

import lorviDex.choice.Choices;

/**
 * A value scale with a marked part: the values from {@link #min} to {@link #max}, in the units of
 * the scale, e.g. the span a send can move in. A fader shows the part as a bar beside its slot.
 */
public abstract class Segment extends Choices {
	/** Lower end of the marked part. */
	public float min;
	/** Upper end of the marked part. */
	public float max;

	/**
	 * The step goes to Choices. min and max are not set here and stay 0 until a caller sets them.
	 */
	protected Segment(float step) {
		super(step);
	}
}
