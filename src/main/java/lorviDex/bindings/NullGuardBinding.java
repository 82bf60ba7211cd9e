package lorviDex.bindings;

import lorviDex.observe.Property;

/**
 * Property wrapper which forwards writes only when they carry no originator.
 *
 * @param <VALUE> Data value that is tracked in this class.
 */
public final class NullGuardBinding<VALUE> extends Binding<VALUE> {


	public NullGuardBinding(Property<VALUE> source) {
		super(source);
	}

	/**
	 * Wraps a nullable <code>Property</code> in a <code>NullGuardBinding</code>.
	 *
	 * @param source The property to wrap (if <code>null</code>, <code>null</code> is
	 *               returned).
	 * @return <code>NullGuardBinding</code>.
	 */
	public static <T> Property<T> wrapNullable(Property<T> source) {
		if (source == null) {
			return null;
		}

		return new NullGuardBinding<T>(source);
	}

	@Override
	public void setValueFrom(VALUE value, Object originator, Property<VALUE> contributingProperty) {
		// Any write that names an originator is ignored; accepted writes are passed on with a null
		// originator.
		if (originator != null) {
			return;
		}

		super.setValueFrom(value, null, contributingProperty);
	}

	@Override
	public void setValue(VALUE value, Object originator) {
		if (originator != null) {
			return;
		}

		super.setValue(value, null);
	}

	@Override
	public void writeValue(VALUE value, Object originator) {
		if (originator != null) {
			return;
		}

		super.writeValue(value, null);
	}

}
