package lorviDex.blend;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;
import lorviDex.options.OptionList;
import lorviDex.choice.Choices;

/**
 * A property adapter that maps the value of a source property to a fixed curve index,
 * with a separate set of indices for the inverted direction.
 */
public final class LevelMapper extends AbstractBinding {

	/** Flag selecting the inverted set of indices. */
	private final boolean inverted;
	/** Value type of the source property */
	private final Choices levelSource;

	/**
	 * @param source Source property
	 * @param invertedDirection Flag selecting the inverted set of indices
	 */
	public LevelMapper(Property<Integer> source, boolean invertedDirection) {
		super(source);
		inverted = invertedDirection;
		// The source's value type is captured once at construction.
		levelSource = source.getValueType();
	}

	/**
	 * Returns option list of one empty string.
	 */
	@Override
	public final Choices getValueType() {
		return new OptionList("");
	}

	/**
	 * Converts the source value to a curve index depending on the direction.
	 */
	@Override
	public final Object fromSource(Object arg) {
		Integer sourceValue = (Integer) arg;
		int snappedValue;
		// The source value is snapped to a valid choice before being mapped.
		snappedValue = (int) levelSource.toValue(levelSource.toIndex(sourceValue));

		// Only source values 62, 63 and 64 have their own indices. Every other value maps to the
		// default of the chosen direction.
		if (inverted)
			switch (snappedValue) {
				case 62: return 9;
				case 63: return 10;
				case 64: return 18;
			default:
				return 7;
			}
		else
			switch (snappedValue) {
				case 62: return 13;
				case 63: return 14;
				case 64: return 17;
			default:
				return 11;
			}
	}

	/**
	 * Returns the source property's current value.
	 */
	@Override
	public final Object toSource(Object arg) {
		Integer value = (Integer) arg;
		// Writes do not change the source. The incoming value is ignored and the current one is
		// returned.
		return (Integer) source.getValue();
	}
}
