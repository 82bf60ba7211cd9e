package lorviDex.params;

import lorviDex.params5.ScaledParam;

/**
 * Parameter from a minimum to a maximum on a bent curve (see {@link ScaledParam}): the larger the
 * curve setting, the more of the travel goes to the low values, so a frequency from 20 Hz to
 * 20 kHz with a setting near 1000 is close to logarithmic, while a minimum of 0 is allowed.
 * Subclasses give its label and how its value is shown.
 */
public class CurveParam extends ScaledParam {
	/** Name shown for the parameter, when the subclass does not give one. */
	public String label;
	/**
	 * Position a reset returns to, under the name the parameter tables use; when set it takes the
	 * place of {@link #defaultValue}. Not set (NaN) by default.
	 */
	public float defaultPosition = Float.NaN;

	public CurveParam(float minValue, float maxValue, float curve) {
		super("", minValue, maxValue, curve, "", 0, 0.0F);
	}

	@Override
	public String getName() {
		return label != null ? label : super.getName();
	}

	@Override
	public float getDefault() {
		// NaN means unset; Float.isNaN is needed because NaN never equals itself.
		return Float.isNaN(defaultPosition) ? super.getDefault() : defaultPosition;
	}

	/** Value to the number the console stores for it; the value itself unless a subclass scales it. */
	public float toInternal(float value) {
		return value;
	}

	/** Number the console stores back to the value; the inverse of {@link #toInternal(float)}. */
	public float fromInternal(float internal) {
		return internal;
	}

	/** The console's number to the 0..1 position, through {@link #fromInternal(float)}. */
	@Override
	public float toIndex(float raw) {
		// The console's number is first turned back into the value and then placed. For example,
		// if a subclass stores tenths, 500 becomes 50 before its position is found.
		return toNormalized(fromInternal(raw));
	}

	/** 0..1 position to the number the console stores, through {@link #toInternal(float)}. */
	@Override
	public float fromIndex(float normalized) {
		// The reverse order: position to value first, then value to the console's number.
		return toInternal(fromNormalized(normalized));
	}

	/** The text shown for a position, with unit. */
	public String getDisplayText(float normalized) {
		return formatWithUnit(normalized);
	}

	/** Short text of a position, e.g. under a knob; by default the number. */
	public String formatShort(float normalized) {
		return formatValue(normalized);
	}

	/** The finer text of a position, e.g. while dragging; by default the plain number. */
	public String formatValueFine(float normalized) {
		return formatValue(normalized);
	}

	/** Value to its 0..1 position. */
	public float toRaw(float value) {
		return toNormalized(value);
	}

	/** The number shown for a position followed by the suffix, if there is one. */
	public String formatWithSuffix(float normalized, String suffix) {
		String text = formatValue(normalized);
		// A null suffix gives the number alone; an empty suffix gives the same text.
		return suffix != null ? text + suffix : text;
	}
}
