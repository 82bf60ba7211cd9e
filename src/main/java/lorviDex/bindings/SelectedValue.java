package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Boolean view of one choice of a property, for a group of buttons that act as radio buttons on
 * the same value: reads true while the source holds the choice. Writing true stores the choice in
 * the source; writing false is ignored, since a choice is left only by selecting another one.
 */
public final class SelectedValue<T> extends AbstractBinding<Boolean, T> {

	private final T choice;

	public SelectedValue(Property<T> source, T choice) {
		super(source);
		this.choice = choice;
	}

	public T getChoice() {
		return choice;
	}

	@Override
	public void setValue(Boolean value, Object origin) {
		// Only true goes on to the source; false and null leave it unchanged.
		if (Boolean.TRUE.equals(value)) {
			super.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Boolean value, Object origin) {
		if (Boolean.TRUE.equals(value)) {
			super.writeValue(value, origin);
		}
	}

	@Override
	protected T toSource(Boolean selected) {
		// The flag is ignored, since only true reaches here and true means the choice.
		return choice;
	}

	@Override
	protected Boolean fromSource(T value) {
		// A null source value never counts as selected, even when the choice is null.
		return value != null && value.equals(choice);
	}
}
