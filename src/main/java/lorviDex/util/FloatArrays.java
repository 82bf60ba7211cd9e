package lorviDex.util;

/**
 * Helpers for float tables.
 */
public final class FloatArrays
{
	private FloatArrays()
	{
	}

	/**
	 * The table read at a fractional index, linear between neighbouring entries; indices outside
	 * the table give its first or last entry.
	 */
	public static float interpolate(float[] table, float index)
	{
		// table must not be empty.
		if (index <= 0) return table[0];
		int last = table.length - 1;
		if (index >= last) return table[last];
		int i = (int) index;
		float t = index - i;
		// For example, {0, 10, 20} read at 1.25 gives 10 + 10 * 0.25 = 12.5.
		return table[i] + (table[i + 1] - table[i]) * t;
	}
}
