package lorviDex.bindings;

import lorviDex.observe.Property;

/**
 * Property that carries array of <code>Property</code>, and forwards the setter interface.
 *
 * @param <T> Data value type.
 */
public final class ArrayBinding<T extends Object> extends Binding<T> {

	/**
	 * References to properties bound in this class.
	 */
	private final Property<T>[] bindings;


	/**
	 * The array must hold at least one element, because the first element becomes the source that
	 * reads and listeners go to.
	 */
	public ArrayBinding(Property<T> bindings[]) {
		super(bindings[0]);
		this.bindings = bindings;
	}

	@Override
	public void setValue(T value, Object widget) {
		// Writes without an originator are dropped, so only writes that name a widget reach the
		// bound properties.
		if (widget == null) {
			return;
		}

		for (final Property<T> d : bindings) {
			d.setValue(value, widget);
		}
	}

}
