package lorviDex.tables;

import lorviDex.format.Formatter2;
import lorviDex.scales.ValueTable;

/**
 * Value type over a fixed table of numbers (e.g. the ratios a compressor offers): the position is
 * spread evenly over the entries and each entry is shown as its number, with as many decimals as
 * it needs (at most two).
 */
public class TableScale extends ValueTable {

	public TableScale(float[] values) {
		// The labels are built from the same array, so there is exactly one label per value, in
		// the same order.
		super(labelsOf(values), values);
	}

	private static String[] labelsOf(float[] values) {
		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// The decimals are worked out per value, so one table can mix entries such as 2 and
			// 1.5.
			labels[i] = Formatter2.formatDecimal(values[i], decimalsOf(values[i]), false);
		}
		return labels;
	}

	/** Decimal places needed to show a number, e.g. 1 for 1.5 and 2 for 1.05; at most 2. */
	private static int decimalsOf(float value) {
		// Works on the absolute value, so a negative entry needs as many places as its positive. A
		// tolerance of 0.001 absorbs float error, so 1.5f becomes whole after one step. A value
		// like 1.333 stops at 2 places: 1.333, then 13.33, then 133.3.
		int places = 0;
		float v = Math.abs(value);
		while (places < 2 && Math.abs(v - Math.round(v)) > 1.0e-3F) {
			v *= 10.0F;
			places++;
		}
		return places;
	}
}
