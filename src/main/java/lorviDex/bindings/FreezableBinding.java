package lorviDex.bindings;

import lorviDex.changes.ChangeOrigin;
import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;

/**
 * Property that keeps its own copy of the source value. While frozen, it
 * ignores writes and source changes.
 * <p>
 * The copy can be pushed to the source, and {@link #isDirty()} tells whether
 * the source holds a different value.
 *
 * @param <T> property state type.
 */
public final class FreezableBinding<T> extends AbstractBinding<T, T> {

	/**
	 * Flag: <code>True</code> to prevent updating from the source dataProperty.
	 */
	public boolean frozen;
	/**
	 * Internal value that is initialized from <code>this.source</code> when the
	 * <code>Property</code> is created.
	 * <p>
	 * The value tracked in this property.
	 */
	private T value;
	/**
	 * Flag: <code>True</code> to count the value as changed even while the source holds it, until
	 * the next {@link #commit}.
	 */
	public boolean dirty;


	/**
	 * Initializes a new instance of the <code>FreezableBinding</code> class.
	 *
	 * @param source The <code>Property</code> source class to proxy.
	 */
	public FreezableBinding(Property<T> source) {
		super(source);

		// The value is copied once here; later it follows source changes only while not frozen.
		value = source.getValue();
	}

	@Override
	public T getValue() {
		return this.value;
	}

	@Override
	public void setValue(T value, Object originator) {
		// While frozen, writes are dropped and listeners are not notified.
		if (frozen) {
			return;
		}

		this.value = value;
		notifyListeners(originator);
	}

	@Override
	public void dataChanged(T data, Object originator) {
		// While frozen, source changes are neither stored nor passed to listeners.
		if (frozen) {
			return;
		}

		this.value = data;
		super.dataChanged(data, originator);
	}

	@Override
	public T toSource(T dest) {
		return dest;
	}

	@Override
	public T fromSource(T source) {
		return source;
	}

	/**
	 * Applies the stored value to the source data.
	 */
	public final void pushTo(ChangeOrigin source) {
		// Pushes the stored value to the source even while frozen.
		super.source.setValue(this.value, source);
	}

	/**
	 * Commits the held value to the source, with the caller (e.g. the panel whose apply button
	 * was pressed) as the originator of the change. Like {@link #pushTo}, it writes even while
	 * frozen.
	 */
	public final void commit(Object origin) {
		super.source.setValue(this.value, origin);
		dirty = false;
	}

	/**
	 * Checks whether the source holds a different value object than the stored one.
	 *
	 * @return <code>true</code> if the source property has been changed.
	 */
	public final boolean isDirty() {
		// Compares references, so an equal but different object still counts as dirty.
		return dirty || super.source.getValue() != this.value;
	}

}
