package lorviDex.bindings;

import lorviDex.observe.Property;
import lorviDex.binding7.Binding;
import lorviDex.holder.SourceBinding;
import lorviDex.binding3.AbstractBinding;

/**
 * Boolean property that is true while two index properties hold their expected
 * values. Setting it to true applies those values; setting it to false restores
 * the saved ones.
 */
public final class PairedIndexBinding extends AbstractBinding {

	/**
	 * The first value to read from.
	 */
	private final Property<Integer> firstValue;
	/**
	 * The second value to read from.
	 */
	private final Property<Integer> secondValue;
	private final int expectedA;
	private final int expectedB;
	private int savedA;
	private int savedB;


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>PairedIndexBinding</code> class.
	 *
	 * @param b     Expected value of the second index.
	 * @param range Supplies the two index properties.
	 */
	public PairedIndexBinding(int b, Binding range) {
		super(null);

		this.expectedB = b;

		// The expected first index is fixed at 13; only the second expected value comes from the
		// caller.
		this.expectedA = 13;
		// The first index is the range end and the second is the range start.
		this.firstValue = range.getEnd();
		this.secondValue = range.getStart();
	}

	@Override
	public lorviDex.binding.Binding getSource() {
		return null;
	}

	@Override
	public void attach() {
		this.firstValue.addListener(this);
		this.secondValue.addListener(this);
		// Both indices are saved on attach so that setting false has values to restore even if
		// they already match.
		this.captureIndices(true);
		this.onIndexChanged(null, null);
	}

	@Override
	public void detach() {
		this.firstValue.removeListener(this);
		this.secondValue.removeListener(this);
	}

	/**
	 * Called when an index changes. Saves the indices that differ from the
	 * expected values and notifies listeners.
	 */
	@SuppressWarnings("unused")
	private void onIndexChanged(Integer index, Object originator) {
		// Changes made by setValue carry this as originator and are ignored, so the saved values
		// are not overwritten by the expected ones.
		if (originator == this) {
			return;
		}

		captureIndices(false);
		super.dataChanged(index, originator);
	}

	/**
	 * Saves the indices.
	 *
	 * @param force
	 *          If <code>true</code>, the indices are both saved. If
	 *          <code>false</code>, only the indices other than the expected value
	 *          are updated.
	 */
	private void captureIndices(boolean force) {
		// Indices equal to the expected values are not saved, which keeps the last other value for
		// restoring.
		if (force || this.firstValue.getValue() != this.expectedA) {
			this.savedA = this.firstValue.getValue();
		}

		if (force || this.secondValue.getValue() != this.expectedB) {
			this.savedB = this.secondValue.getValue();
		}
	}

	@Override
	public void dataChanged(@SuppressWarnings("rawtypes") Object newValue, Object originator) {
		onIndexChanged((Integer) newValue, originator);
	}

	@Override
	public Object getValue() {
		// True only while both indices equal their expected values.
		return (this.firstValue.getValue() == this.expectedA && this.secondValue.getValue() == this.expectedB);
	}

	@Override
	public void setValue(Object value, Object originator) {
		// True applies the expected pair; false restores the saved pair; listeners are told in
		// both cases.
		if ((Boolean) value) {
			this.firstValue.setValue(this.expectedA, this);
			this.secondValue.setValue(this.expectedB, this);
			this.notifyListeners(originator);
		}
		else {
			this.firstValue.setValue(this.savedA, this);
			this.secondValue.setValue(this.savedB, this);
			this.notifyListeners(originator);
		}
	}

}
