package lorviDex.rta;

import lorviDex.data.DataAdapter;

/**
 * Band levels of an analyser or graphic EQ, one float per band. Decoders fill the array in place
 * and then call {@link #update} or set it again, so listeners redraw once per frame.
 */
public class BandLevels extends DataAdapter<float[]> {
	public BandLevels(int bands) {
		super(new float[bands]);
	}

	/** The live band array; writes to it show after the next update. */
	public final float[] getValues() {
		return getValue();
	}

	/** Replaces the band array and tells the listeners. */
	public final void setValues(float[] values, Object sender) {
		setValue(values, sender);
	}

	/** Tells the listeners that the band array was changed in place. */
	public final void update(Object sender) {
		notifyListeners(sender);
	}

	/** The same as {@link #update}: the array was filled in place. */
	public final void setData(Object sender) {
		update(sender);
	}

	public final int getBandCount() {
		float[] values = getValue();
		return values == null ? 0 : values.length;
	}
}
