/*
 * Passes values to and from its source unchanged, and also fires its own listeners when a second
 * property, the dependency, changes. It is subscribed to the dependency only while the binding
 * itself is attached.
 */
package lorviDex.binding3;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class DependentBinding<T> extends AbstractBinding<T, T> {
	private final Property<?> dependency;
	/**
	 * Routes dependency changes into dataChanged with a null value, which then reports the
	 * source's current value.
	 */
	private final DataListener listener = (newValue, origin) -> dataChanged(null, origin);

	public DependentBinding(final Property<T> source, final Property<?> dependency) {
		super(source);
		this.dependency = dependency;
	}

	@Override
	public final void setValue(final T value, final Object origin) {
		this.source.setValue(value, origin);
	}

	@Override
	public final void writeValue(final T value, final Object origin) {
		this.source.writeValue(value, origin);
	}

	@Override
	public final T getValue() {
		return this.source.getValue();
	}

	// also listens to the dependency while attached
	@Override
	public final void attach() {
		super.attach();
		this.dependency.addListener(this.listener);
	}

	@Override
	public final void detach() {
		super.detach();
		this.dependency.removeListener(this.listener);
	}
}
