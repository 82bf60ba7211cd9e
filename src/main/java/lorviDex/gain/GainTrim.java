package lorviDex.gain;

import lorviDex.scales.ValueRange;

/**
 * A trim added on top of a source's gain when curves are combined: its amount and the scale that
 * reads the amount as decibels. Without a scale the amount already is in decibels.
 */
public final class GainTrim {
	/** Reads {@link #amount} as dB; null when the amount is given in dB. */
	public final ValueRange unit;
	/**
	 * Example: with no unit, 3.0f is a 3 dB trim; with a unit, the unit reads it.
	 */
	public final float amount;

	public GainTrim(ValueRange unit, float amount) {
		this.unit = unit;
		this.amount = amount;
	}
}
