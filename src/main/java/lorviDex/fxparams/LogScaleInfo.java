package lorviDex.fxparams;

import lorviDex.params.ParamInfo;

/**
 * Value type on a logarithmic scale: position 0 is the minimum and each step along the travel
 * multiplies the value, so position 1 is minimum × ratio. For example a minimum of 400 Hz with a
 * ratio of 55.125 runs up to 22050 Hz.
 */
public class LogScaleInfo extends ParamInfo {
	protected final float minValue;
	protected final float ratio;

	/**
	 * @param step     step along the 0..1 travel
	 * @param minValue value at position 0
	 * @param ratio    maximum divided by minimum
	 */
	public LogScaleInfo(float step, float minValue, float ratio, String name, String unit, int decimals,
			float defaultValue) {
		super(step);
		this.minValue = minValue;
		this.ratio = ratio;
		this.name = name;
		this.unit = unit;
		this.decimals = decimals;
		this.defaultValue = defaultValue;
	}

	/** Position 0..1 to the value. */
	public final float scaleFromNormalized(float normalized) {
		// A minimum of 400 with a ratio of 55.125 gives about 2970 Hz at position 0.5.
		return (float) (minValue * Math.pow(ratio, normalized));
	}

	/** Value to its position 0..1; values at or below 0 give 0. */
	public final float scaleToNormalized(float value) {
		// A ratio of 1 or less would put a zero or negative log in the divisor, so it maps to 0.
		if (value <= 0 || ratio <= 1) {
			return 0.0F;
		}
		// Values below the minimum give negative positions and values above minimum × ratio exceed
		// 1 before clamping.
		return clamp((float) (Math.log(value / minValue) / Math.log(ratio)));
	}

	@Override
	public float toNormalized(float value) {
		return scaleToNormalized(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return scaleFromNormalized(normalized);
	}
}
