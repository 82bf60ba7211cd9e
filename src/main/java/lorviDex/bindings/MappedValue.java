package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * The position in a list that a source value selects. The mapping gives the source value for each
 * position; a source value that no position maps to selects none (-1).
 */
public final class MappedValue<T> extends AbstractBinding<Integer, T> {

	private final List<?> list;
	private final Function<Integer, T> valueAt;

	public MappedValue(Property<T> source, List<?> list, Function<Integer, T> valueAt) {
		super(source);
		this.list = list;
		this.valueAt = valueAt;
	}

	@Override
	protected T toSource(Integer position) {
		// Positions go to the mapping unchecked; only null gives null.
		return position == null ? null : valueAt.apply(position);
	}

	@Override
	protected Integer fromSource(T value) {
		// Scans every position and calls the mapping for each one. When two positions map to the
		// same value, the first wins.
		for (int i = 0; i < list.size(); i++) {
			if (Objects.equals(valueAt.apply(i), value)) {
				return i;
			}
		}
		return -1;
	}
}
