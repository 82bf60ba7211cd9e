package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * A property as a text argument of a {@link FormatBinding}: a value that has an entry in the
 * property's choice list reads as the entry's label (e.g. RTA source 3 as "Ch 3"), any other value
 * as its plain text. It follows the property, so the formatted text changes with it.
 *
 * @param <T> value type of the property
 */
public final class PropertyArg<T> extends AbstractBinding<String, T> {

	public PropertyArg(Property<T> source) {
		super(source);
	}

	@Override
	protected String fromSource(T value) {
		// A null value formats as empty text rather than as "null".
		if (value == null) {
			return "";
		}
		Choices type = source.getValueType();
		ChoiceItem[] items = type != null ? type.getItems() : null;
		if (items != null && value instanceof Number) {
			// Choice codes are ints, so a fractional number is cut toward zero before the match:
			// 3.7 looks up code 3.
			int number = ((Number) value).intValue();
			for (ChoiceItem item : items) {
				if (item != null && item.value == number) {
					return item.getLabel();
				}
			}
		}
		// A number with no matching entry, and any value that is not a number, shows as its plain
		// text.
		return String.valueOf(value);
	}
}
