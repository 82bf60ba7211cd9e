package lorviDex.bindings;

import lorviDex.observe.Property;

import java.util.function.Predicate;

/**
 * Property that passes writes to its source only when the guard accepts the new value (e.g. a
 * setting that only the pro version may change). A refused write leaves the source as it is and
 * tells this property's listeners again, so a view that already showed the new value goes back to
 * the stored one.
 *
 * @param <T> Data value type.
 */
public class GuardedProperty<T> extends Binding<T> {

	private final Predicate<T> guard;

	public GuardedProperty(Property<T> source, Predicate<T> guard) {
		super(source);
		this.guard = guard;
	}

	@Override
	public void setValue(T value, Object origin) {
		// The guard sees the raw value, null included, and decides for it too.
		if (guard.test(value)) {
			super.setValue(value, origin);
		} else {
			// Listeners hear again with nothing changed, so a view goes back to the stored value.
			notifyListeners(this);
		}
	}

	@Override
	public void writeValue(T value, Object origin) {
		if (guard.test(value)) {
			super.writeValue(value, origin);
		} else {
			notifyListeners(this);
		}
	}

	@Override
	public void setValueFrom(T value, Object origin, Property<T> contributingProperty) {
		// All three write paths are guarded, so none of them gets past the check.
		if (guard.test(value)) {
			super.setValueFrom(value, origin, contributingProperty);
		} else {
			notifyListeners(this);
		}
	}
}
