package lorviDex.mix2;

import lorviDex.data.DataAdapter;
import lorviDex.model2.NamedProperty;
import lorviDex.observe.Property;

/**
 *
 * Selection state for the current mixer context.
 *
 */
public final class MixSelection {

	/** The index of the currently selected channel */
	public final Property<Integer> channel = DataAdapter.createValue(null, "chSel", 0, null);
	/** The index of the currently selected PEQ page */
	public final Property<Integer> peq = DataAdapter.createValue(null, "peqSel", 0, null);
	/** The property that is currently selected */
	public final Property<Property<Float>> selectedValue = new NamedProperty("selVal");
	/**
	 * Plain mutable field, not a Property, so changes to it notify no listeners.
	 */
	public int bandCount = 28;

	/** The selection as the focus of the channel pages (see {@link #select(int)}). */
	public MixSelection focus() {
		return this;
	}

	/** Selects the channel of the given index; -1 selects none. */
	public void select(int channelIndex) {
		channel.setValue(channelIndex, null);
	}
}
