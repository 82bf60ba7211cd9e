package lorviDex.derived;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * A binding whose source can be swapped while it is observed. Reads go through
 * {@link #fromSource}; writes pass the value on unchanged unless a subclass overrides
 * {@link #toSource}.
 */
public abstract class SourceMapping<D, S> extends AbstractBinding<D, S> {

	public SourceMapping(Property<S> source) {
		super(source);
	}

	/**
	 * Moves the binding onto another source. While it has listeners, it leaves the old source,
	 * listens to the new one and tells its listeners to read again.
	 */
	public void setSource(Property<S> newSource) {
		if (newSource == source)
			return;
		// Only an observed binding listens to its source, so an unobserved one just swaps the
		// field and notifies no one.
		boolean observed = listenerCount() > 0;
		if (observed)
			detach();
		source = newSource;
		if (observed) {
			attach();
			notifyListeners(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected S toSource(D newValue) {
		// Passes the value through as is; a subclass whose D and S differ must override this.
		return (S) newValue;
	}
}
