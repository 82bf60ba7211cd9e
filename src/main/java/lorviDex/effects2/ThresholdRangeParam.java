/*
 * A step range from -15 to 15 labelled Thr, whose index conversions carry an extra factor of 0.25
 * and whose text shows one decimal place with a dB unit.
 */
package lorviDex.effects2;

import lorviDex.format.Formatter2;
import lorviDex.scales.StepRangeScale;

public final class ThresholdRangeParam extends StepRangeScale {
	
	public ThresholdRangeParam() {
		super(-15f, 15f, 0.25f);
		label = "Thr";
	}
	
	@Override
	public final float toIndex(float value) {
		// Inverse of fromIndex: with scale 1, a value of 4 gives index 1, and fromIndex(1) gives
		// back 4.
		return value * 0.25f / scale;
	}
	
	@Override
	public final float fromIndex(float value) {
		return value * scale / 0.25f;
	}
	
	@Override
	public final String formatWithUnit(float value) {
		return formatValue(value) + " dB";
	}
	
	@Override
	public final String formatValue(float norm) {
		// Converts the normalized position back to a value first, then formats that value to one
		// decimal place.
		return Formatter2.formatDecimal(fromNormalized(norm), 1, false);
	}
}
