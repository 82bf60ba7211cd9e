package lorviDex.mapping;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * A text parameter seen as the index of its value in a fixed list of strings, e.g. a mode stored
 * as "COMP" shown as the position of "COMP" in the mode list. Text not in the list reads as index
 * 0, the first entry.
 */
public class IndexedProperty extends AbstractBinding<Integer, String> {
	private final String[] values;
	private final Choices choices;

	/**
	 * @param choices choice list of the indices; null keeps the source's own
	 */
	public IndexedProperty(Property<String> source, String[] values, Choices choices) {
		super(source);
		this.values = values;
		this.choices = choices;
	}

	@Override
	public Choices getValueType() {
		// A null choices at construction means the source's choice list is shown.
		return choices != null ? choices : super.getValueType();
	}

	/** Index to string; indices outside the list are clamped to its ends. */
	@Override
	protected String toSource(Integer index) {
		if (index == null || values.length == 0) {
			return null;
		}
		// With three strings, index 5 gives the third and -2 the first.
		return values[Math.max(0, Math.min(values.length - 1, index))];
	}

	@Override
	protected Integer fromSource(String value) {
		if (value == null) {
			return null;
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		// Writing this 0 back stores the first entry in place of the unknown text.
		return 0;
	}
}
