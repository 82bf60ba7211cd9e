package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Offers a float parameter that holds a type number (e.g. an EQ band type) as one of a fixed count
 * of indexed options: reads give the rounded number kept within 0 to count - 1, and writing an
 * index stores it, kept within the same range, as a float.
 */
public final class IndexedOption extends AbstractBinding<Integer, Float> {
	private final int count;

	public IndexedOption(Property<Float> source, int count) {
		super(source);
		// A count below 1 becomes 1, so the only valid index is 0.
		this.count = Math.max(1, count);
	}

	/** Number of options. */
	public final int getCount() {
		return count;
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(count - 1, index));
	}

	@Override
	protected Float toSource(Integer index) {
		// A null index stores 0; e.g. index 9 with count 4 stores 3.0.
		return (float) clamp(index == null ? 0 : index);
	}

	@Override
	protected Integer fromSource(Float value) {
		// E.g. with count 4, 2.6 gives 3 and 7.0 gives 3; no value gives 0.
		return value == null ? 0 : clamp(Math.round(value));
	}
}
