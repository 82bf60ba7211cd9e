package lorviDex.processing;

import lorviDex.param.LinearParam;

/**
 * Linear value type of a processing parameter whose shown value may differ from the value the
 * console stores: the scale runs over the shown values, and {@link #displayValue(float)} and
 * {@link #storedValue(float)} convert between the two (the same value unless a subclass maps
 * it, e.g. a range stored as a negative amount but shown as a positive one).
 */
public class RangeParameter extends LinearParam {

	public RangeParameter(float minValue, float maxValue, float step, String unit, int decimals, String name,
			float defaultValue) {
		super(minValue, maxValue, step, unit, decimals, name, defaultValue);
	}

	/** Decimals follow the step, e.g. 1 for 0.1. */
	public RangeParameter(float minValue, float maxValue, float step, String unit, String name, float defaultValue) {
		super(minValue, maxValue, step, unit, name, defaultValue);
	}

	/** The value the console stores for a shown value. */
	public float storedValue(float shown) {
		return shown;
	}

	/** The value shown for a value the console stores. */
	public float displayValue(float stored) {
		return stored;
	}

	@Override
	public float toNormalized(float value) {
		return scaleToNormalized(displayValue(value));
	}

	@Override
	public float fromNormalized(float normalized) {
		return storedValue(scaleFromNormalized(normalized));
	}
}
