package lorviDex.mapping;

import lorviDex.binding3.AbstractBinding;
import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Shows a text parameter that takes one of a fixed set of console strings as the index of that
 * string in the set: position i of the array is choice value i. The first string is taken as the
 * default, so text the set does not hold reads as index 0.
 */
public final class EnumBinding extends AbstractBinding<Integer, String> {
	private final String[] values;
	private final ChangeListener choices;

	/**
	 * @param values the console strings, in choice order
	 * @param choices supplies the choice list (labels) of the indices; when it gives none, the
	 *                source's own choices are used
	 */
	public EnumBinding(Property<String> source, String[] values, ChangeListener choices) {
		super(source);
		this.values = values;
		this.choices = choices;
	}

	@Override
	public Choices getValueType() {
		// Falls back to the source's choices when there is no listener or the listener gives no
		// converter.
		Choices type = choices == null ? null : choices.getConverter();
		return type != null ? type : super.getValueType();
	}

	/** Index to console string; indices outside the set are clamped to its ends. */
	@Override
	protected String toSource(Integer index) {
		if (index == null || values.length == 0) {
			return null;
		}
		// Clamped to the set, so with three strings index 7 gives the third and -1 the first.
		int i = Math.max(0, Math.min(values.length - 1, index));
		return values[i];
	}

	/** Console string to index. */
	@Override
	protected Integer fromSource(String value) {
		if (value == null) {
			return null;
		}
		for (int i = 0; i < values.length; i++) {
			// No entry of values may be null, since equals is called on each one.
			if (values[i].equals(value)) {
				return i;
			}
		}
		// Unknown text reads as 0, the same as the first string, so the two cannot be told apart.
		// An empty set also reads as 0, though toSource gives null for it.
		return 0;
	}
}
