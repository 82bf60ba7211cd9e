package lorviDex.data;

import java.util.function.Consumer;
import java.util.function.Supplier;

import lorviDex.observe.Property;

/**
 * An adapter over a value kept elsewhere (typically a plain field): reads go to the getter, writes
 * go to the setter first and are then stored and passed to the listeners like any adapter write.
 *
 * @param <T> value type
 */
public class FieldAdapter<T> extends DataAdapter<T> {

	private final Supplier<T> getter;
	private final Consumer<T> setter;

	public FieldAdapter(final Supplier<T> getter, final Consumer<T> setter) {
		// The stored value starts as the getter's value, but later reads skip it and ask the
		// getter.
		super(getter.get());
		this.getter = getter;
		this.setter = setter;
	}

	@Override
	public T getValue() {
		// Each read asks the getter, so writes made to the field directly show at once.
		return getter.get();
	}

	@Override
	public void setValueFrom(final T value, final Object sender, final Property<T> origin) {
		// The setter runs before listeners are told, so a listener reading getValue already sees
		// the new value.
		setter.accept(value);
		super.setValueFrom(value, sender, origin);
	}
}
