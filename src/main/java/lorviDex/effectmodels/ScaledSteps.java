package lorviDex.effectmodels;

import lorviDex.choice.ChoiceItem;
import lorviDex.scales.SteppedScale;

/**
 * A stepped value type without listed items: the position runs linearly from 0 to 1 and is the
 * value itself, and the console's index of a position is the position times {@link #scale}.
 * Nothing gives a range, so it is 0 to 1, linear, with one step (scale 1).
 */
public class ScaledSteps extends SteppedScale {

	/** Console index per unit of position. */
	protected float scale = 1.0F;

	public ScaledSteps() {
		// No items or values: every mapping below is computed, not looked up.
		super(new ChoiceItem[0], new float[0]);
	}

	@Override
	public float toNormalized(float value) {
		return clamp(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return clamp(normalized);
	}

	@Override
	public float toIndex(float raw) {
		// With scale 1, index and position match; with scale 10, index 5 gives position 0.5, and
		// fromIndex(0.5) gives 5.
		return clamp(raw / scale);
	}

	@Override
	public float fromIndex(float normalized) {
		return clamp(normalized) * scale;
	}
}
