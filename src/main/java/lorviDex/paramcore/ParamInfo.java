package lorviDex.paramcore;

import lorviDex.choice.Choices;

/**
 * Value type described by its subclass in its own terms: a value to a 0..1 position and back,
 * and the text of a position with and without unit. The conversions and texts of the base type
 * are answered from these, so a subclass fills in only the four methods and the label.
 */
public abstract class ParamInfo extends Choices {
	/** Title shown for the parameter; the name of the base type when unset. */
	public String label;

	protected ParamInfo(float step) {
		super(step);
	}

	/** Value to a 0..1 position. */
	@Override
	public abstract float toPosition(float value);

	/** 0..1 position to the value. */
	@Override
	public abstract float toValue(float normalized);

	/** The text of a position, with unit. */
	@Override
	public abstract String format(float normalized);

	/** The number of a position, without unit. */
	public abstract String formatNumber(float normalized);

	@Override
	public float toNormalized(float value) {
		// The base type's calls are routed to the subclass's four methods, so a subclass that
		// overrides only those keeps both sets of names in step.
		return toPosition(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return toValue(normalized);
	}

	@Override
	public String formatValue(float normalized) {
		return formatNumber(normalized);
	}

	@Override
	public String formatWithUnit(float normalized) {
		return format(normalized);
	}

	@Override
	public String getName() {
		// A null label falls back to the base type's name; an empty label is used as it stands.
		return label != null ? label : super.getName();
	}
}
