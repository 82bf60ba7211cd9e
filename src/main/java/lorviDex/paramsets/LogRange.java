package lorviDex.paramsets;

import lorviDex.choice.Choices;

/**
 * Range spread logarithmically from a minimum to a maximum (e.g. a frequency from 20 to 20000
 * Hz), so each octave takes the same share of the travel. The minimum must be greater than 0.
 * Subclasses give its label and the conversion to the value the console sends.
 */
public abstract class LogRange extends Choices {
	protected final float minValue;
	protected final float maxValue;
	private final double logMin;
	private final double logRange;

	/**
	 * @param step     smallest change of the position
	 * @param minValue value at position 0
	 * @param maxValue value at position 1
	 */
	public LogRange(float step, float minValue, float maxValue) {
		super(step);
		this.minValue = minValue;
		this.maxValue = maxValue;
		// Example, 20 to 20000 Hz: logMin is about 1.301 and logRange is 3, so position 0.5 gives
		// 10^2.801, about 632 Hz.
		logMin = Math.log10(minValue);
		logRange = Math.log10(maxValue) - logMin;
	}

	/** Position to the value; positions outside 0..1 give the end values. */
	public float toScaled(float normalized) {
		// The position is clamped first, so the value never leaves minValue..maxValue.
		double position = Math.max(0.0, Math.min(1.0, normalized));
		return (float) Math.pow(10.0, logMin + position * logRange);
	}

	/** Value to the position; values outside the range give 0 or 1. */
	public float fromScaled(float value) {
		// The ends return without a logarithm, so values at or below the minimum, 0 included,
		// never reach log10.
		if (value <= minValue) {
			return 0.0F;
		}
		if (value >= maxValue) {
			return 1.0F;
		}
		return (float) ((Math.log10(value) - logMin) / logRange);
	}

	@Override
	public float toNormalized(float value) {
		// The names cross here: toNormalized is fromScaled, and fromNormalized is toScaled.
		return fromScaled(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return toScaled(normalized);
	}
}
