package lorviDex.bindings;

import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.binding3.AbstractBinding;

/**
 * Sends writes without an originator to the source and all other writes to the target.
 *
 * @param <T> Data value type.
 */
public final class ValueBinding<T extends Object> extends AbstractBinding<T, T> {

	private final Property<T> target;


	public ValueBinding(IntParam source, IntParam target) {
		// The casts are unchecked; T must match the value type the two IntParam instances hold.
		super((Property<T>) source);
		this.target = (Property<T>) target;
	}

	/** Binds two properties of the same value type, such as two device parameters read as one. */
	public ValueBinding(Property<T> source, Property<T> target) {
		super(source);
		this.target = target;
	}

	@Override
	public void setValue(T value, Object originator) {
		// A null originator sends the write to the source; any other originator sends it to the
		// target.
		if (originator == null) {
			source.setValue(value, originator);
		}
		else {
			target.setValue(value, originator);
		}
	}

	@Override
	public T fromSource(T source) {
		return source;
	}

	@Override
	public T toSource(T dest) {
		return dest;
	}

}
