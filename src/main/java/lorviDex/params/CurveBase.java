package lorviDex.params;

import lorviDex.choice.Choices;

/**
 * Value type spread in a straight line from a lowest value over a span, e.g. a delay of 0 to
 * 150 ms. A subclass bends it by overriding the steps it goes through: {@link #toRaw(float)}
 * (value to position) and {@link #fromNorm(float)} (position to value), which by default are
 * the straight line of {@link #toNorm(float)} and its clamped reverse.
 */
public class CurveBase extends Choices {
	/** Lowest value, at position 0. */
	protected final float offset;
	/** Span of the values from position 0 to position 1. */
	protected final float scale;

	/**
	 * @param minValue value at position 0
	 * @param maxValue value at position 1
	 * @param step smallest change of the position, as a fraction of the travel
	 */
	public CurveBase(float minValue, float maxValue, float step) {
		super(step);
		this.offset = minValue;
		this.scale = maxValue - minValue;
	}

	/** Value to its place on the straight line; not clamped. */
	@Override
	public float toNorm(float value) {
		// A zero span gives 0 rather than a division by zero. The result is not clamped: with 0 to
		// 150, 75 gives 0.5 and 300 gives 2.
		return scale == 0.0F ? 0.0F : (value - offset) / scale;
	}

	/** Position to the value on the straight line; the position is clamped to 0..1 first. */
	@Override
	public float fromNorm(float normalized) {
		// E.g. position 0.5 gives 75 for a range of 0 to 150.
		return clamp(normalized) * scale + offset;
	}

	/** Value to its 0..1 position; the straight line unless a subclass bends it. */
	public float toRaw(float value) {
		return toNorm(value);
	}

	@Override
	public float toNormalized(float value) {
		// The position is clamped only here, so 300 ends at 1.
		return clamp(toRaw(value));
	}

	@Override
	public float fromNormalized(float normalized) {
		return fromNorm(normalized);
	}
}
