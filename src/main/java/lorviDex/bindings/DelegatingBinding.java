/*
 * Splits reads from writes. Values are read from the source property. Every write path, including
 * writeValue, goes to the target property with the caller's originator passed on unchanged.
 */
package lorviDex.bindings;

import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;

/**
 * Reads from the source property and sends all writes to the target property.
 */
public final class DelegatingBinding<T extends Object> extends AbstractBinding<T, T> {

	private final Property<T> target;


	public DelegatingBinding(Property<T> source, Property<T> target) {
		super(source);
		this.target = target;
	}

	@Override
	public T getValue() {
		return source.getValue();
	}

	@Override
	public void writeValue(T value, Object originator) {
		// writeValue is routed through target.setValue, so the target receives a plain set rather
		// than its own writeValue.
		target.setValue(value, originator);
	}

	@Override
	public void setValue(T value, Object originator) {
		target.setValue(value, originator);
	}

	@Override
	public void setValueFrom(T value, Object originator, Property<T> contributingProperty) {
		target.setValueFrom(value, originator, contributingProperty);
	}

}
