package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Holds one property, such as one side of a linked pair: reads and writes go straight to the held
 * property, and its changes reach the holder's listeners.
 */
public final class PropertyHolder<T> extends AbstractBinding<T, T> {

	public PropertyHolder(Property<T> property) {
		super(property);
	}

	@Override
	public T getValue() {
		// Nothing is converted or kept here: each read goes to the held property as it is now.
		return source.getValue();
	}

	@Override
	public void setValue(T value, Object origin) {
		source.setValue(value, origin);
	}

	@Override
	public void writeValue(T value, Object origin) {
		source.writeValue(value, origin);
	}

	@Override
	public void setValueFrom(T value, Object origin, Property<T> originParam) {
		// Sender and origin property pass through unchanged, so the held property's listeners see
		// the real origin.
		source.setValueFrom(value, origin, originParam);
	}
}
