package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Shows an integer property as text for a text field: the number is read as its decimal text, and
 * written text is stored as the number it spells (surrounding blanks ignored). Text that is not a
 * whole number is not stored.
 */
public final class IntTextProperty extends AbstractBinding<String, Integer> {

	public IntTextProperty(Property<Integer> source) {
		super(source);
	}

	@Override
	public void setValue(String value, Object origin) {
		Integer number = parse(value);
		if (number != null) {
			// Bypasses toSource so text that does not parse is dropped rather than written as
			// null.
			source.setValue(number, origin);
		}
	}

	@Override
	public void writeValue(String value, Object origin) {
		Integer number = parse(value);
		if (number != null) {
			source.writeValue(number, origin);
		}
	}

	private static Integer parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			// " 42 " gives 42. Empty text, "4.2" and numbers beyond the int range all fail and
			// give null.
			return Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	protected Integer toSource(String value) {
		return parse(value);
	}

	@Override
	protected String fromSource(Integer value) {
		// No value shows as null, not as empty text.
		return value == null ? null : String.valueOf(value);
	}
}
