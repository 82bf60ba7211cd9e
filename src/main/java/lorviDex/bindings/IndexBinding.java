package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Boolean view of one index of an integer property that selects at most one entry, e.g. the one
 * VCA a channel is assigned to. Reads true while the source holds the index; writing true selects
 * the index and writing false writes the none value.
 */
public final class IndexBinding extends AbstractBinding<Boolean, Integer> {

	private final int index;
	private final int noneValue;

	public IndexBinding(Property<Integer> source, int index, int noneValue) {
		super(source);
		this.index = index;
		this.noneValue = noneValue;
	}

	public final int getIndex() {
		return index;
	}

	/**
	 * A null value leaves the selection as it is.
	 */
	@Override
	public void setValue(Boolean value, Object origin) {
		// Without this check toSource would unbox null.
		if (value != null) {
			super.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Boolean value, Object origin) {
		if (value != null) {
			super.writeValue(value, origin);
		}
	}

	@Override
	protected Integer toSource(Boolean on) {
		// Writing false writes the none value even when the source holds another index, clearing
		// that selection too.
		return on ? index : noneValue;
	}

	@Override
	protected Boolean fromSource(Integer selected) {
		// A source without a value reads as not selected.
		return selected != null && selected == index;
	}
}
