package lorviDex.rta;

import lorviDex.data.DataAdapter;

/**
 * Band levels of an analyser or graphic EQ, one float per band. Decoders fill the array in place
 * and then call {@link #notifyListeners} or set it again, so listeners redraw once per frame.
 */
public class BandLevels extends DataAdapter<float[]> {
	public BandLevels(int bands) {
		// The band count is fixed here and all levels start at 0.
		super(new float[bands]);
	}

	public final int getBandCount() {
		float[] values = getValue();
		// A null value counts as zero bands.
		return values == null ? 0 : values.length;
	}
}
