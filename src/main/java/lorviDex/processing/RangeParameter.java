package lorviDex.processing;

import lorviDex.param.LinearParam;

/**
 * Linear value type of a processing parameter whose shown value may differ from its scale value:
 * {@link #displayValue(float)} gives the value shown for a 0..1 position and
 * {@link #storedValue(float)} the position of a shown value (the scale value unless a subclass
 * maps it, e.g. a Q scale shown as a width in octaves).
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

	/** The 0..1 position of a shown value. */
	public float storedValue(float shown) {
		return toPosition(shown);
	}

	/** The value shown for a 0..1 position. */
	public float displayValue(float position) {
		return toValue(position);
	}

	/**
	 * Display conversions go through storedValue and displayValue, so a subclass that shows
	 * another unit overrides only those two.
	 */
	@Override
	public float fromDisplayValue(float value) {
		return storedValue(value);
	}

	@Override
	public float toDisplayValue(float normalized) {
		return displayValue(normalized);
	}
}
