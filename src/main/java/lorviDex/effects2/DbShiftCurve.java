/*
 * Converts a stored table value to decibels by subtracting a fixed 18, so 18 maps to 0 dB.
 */
package lorviDex.effects2;

import lorviDex.scales.ValueRange;

public final class DbShiftCurve implements ValueRange {

	@Override
	public final float toDb(final float tableValue) {
		return tableValue - 18f;
	}
}
