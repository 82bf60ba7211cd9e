/*
 * Knee parameter with a fixed number of positions: steps is positions minus one, and a factor
 * scales the normalized conversions. formatWithUnit labels the normalized value Hard, Med or Soft.
 */
package lorviDex.params6;

import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;

public class KneeScale extends Choices {
	private final float knee;
	private final int steps;

	public KneeScale(final int positions, final float factor) {
		// positions must exceed 1, or the step divides by zero. With ParamTable's arguments (3,
		// 0.5) the step is 0.5 and steps is 2, so toNormalized(1) = 1 / 2 / 0.5 = 1 and
		// fromNormalized(1) = 2 * 0.5 = 1.
		super(1.0f / (positions - 1));
		this.steps = positions - 1;
		this.knee = factor;
	}

	@Override
	public final float toIndex(final float normalized) { return normalized / this.steps; }	
	
	@Override
	public final float fromIndex(final float value) { return value * this.steps; }

	@Override
	public final float toNormalized(final float natural) { return natural / this.steps / this.knee; }
	
	@Override
	public final float fromNormalized(final float normalized) { return normalized * this.steps * this.knee; }
	
	@Override
	public final String getName() { return "Knee"; }
	
	@Override
	public String formatWithUnit(final float normalized) {
		// A value of 0.3 or below is Hard, 0.5 is Med, and 0.8 or above is Soft.
		if (normalized <= 0.3f) 
			return "Hard";
		if (normalized < 0.8f)
			return "Med";
		return "Soft";
	}
 
	@Override
	public  final String formatValue(final float normalized) {
		return Formatter2.formatDecimal(this.toValue(normalized) / this.knee, 0, false);
	}
	
}
