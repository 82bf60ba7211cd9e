package lorviDex.bindings;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;

/**
 * Exposes a selected value binding and allows updating of the selection state.
 */
public final class SelectionBinding extends AbstractBinding {

	/**
	 * Selection property proxy.
	 */
	private final Property<Boolean> flag;
	private final ListenerAdapter listener = new ListenerAdapter();


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>SelectionBinding</code> class.
	 *
	 * @param source The selected value.
	 * @param flag   The property holding the selection state.
	 */
	public SelectionBinding(Property<Integer> source, Property<Boolean> flag) {
		super(source);
		this.flag = flag;
	}
	/**
	 * Helper class which forwards data changed notifications.
	 */
	final class ListenerAdapter implements DataListener<Boolean> {

		public void dataChanged(Boolean newValue, Object originator) {
			// A change of the selection flag is reported as a change of this binding, with a null
			// value.
			SelectionBinding.this.dataChanged(null, originator);
		}

	}

	// Notification Management

	@Override
	public void addListener(DataListener listener) {

		// The flag is followed only while this binding has listeners.
		if (listeners.size() == 0) {
			this.flag.addListener(this.listener);
		}

		super.addListener(listener);
	}

	@Override
	public void removeListener(DataListener listener) {
		super.removeListener(listener);

		if (listeners.size() == 0) {
			flag.removeListener(this.listener);
		}
	}

	@Override
	public void clearListeners() {
		this.flag.removeListener(this.listener);
		super.clearListeners();
	}

	@Override
	public Object getValue() {
		// -1 stands for no selection while the flag is off.
		if (flag.getValue()) {
			return (Integer) source.getValue();
		}
		return -1;
	}

	@Override
	public void setValue(Object index, Object originator) {
		final Integer indexValue = (Integer) index;

		// Writing -1 clears the flag and leaves the stored index unchanged.
		if (indexValue == -1) {
			this.flag.setValue(false, originator);
			return;
		}

		// The index is written before the flag is set, and each only when it differs, to avoid
		// needless notifications.
		if (((Integer) this.source.getValue()).intValue() != indexValue.intValue()) {
			this.source.setValue(indexValue, originator);
		}

		if (this.flag.getValue().booleanValue() == false) {
			this.flag.setValue(true, originator);
		}
	}

}
