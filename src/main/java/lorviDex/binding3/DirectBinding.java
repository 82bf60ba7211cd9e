/*
 * Binding whose values equal its source's values, with a source that can be swapped at runtime.
 */
package lorviDex.binding3;

import lorviDex.observe.Property;

public class DirectBinding<T> extends AbstractBinding<T, T> {
	public DirectBinding(final Property<T> source) {
		super(source);
	}

	public final void setSource(final Property<T> source) {
		detach();
		this.source = source;
		// When listeners exist, it subscribes to the new source and tells the listeners at once,
		// so they see the new source's value.
		if (!this.listeners.isEmpty()) {
			attach();
			notifyListeners(this);
		}
	}

	@Override
	protected final T toSource(final T value) {
		return value;
	}

	@Override
	protected T fromSource(final T value) {
		return value;
	}
}
