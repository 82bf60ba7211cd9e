package lorviDex.binding7;

import lorviDex.observe.Property;

/**
 * A route slot made of a start binding and an optional end binding.
 */
public final class RouteSlot extends Binding.BaseBinding<Property<Integer>> {

	public RouteSlot(Property<Integer> start, String name) {
		super(start, name);
	}

	public RouteSlot(Property<Integer> start, Property<Integer> range, String name) {
		super(start, range, name);
	}

	/** The source of the slot (the cell index within its group), as {@link #getStart()}. */
	public Property<Integer> getSource() {
		return getStart();
	}

	/** The signal group of the slot (the row index), or null when it has none; as {@link #getEnd()}. */
	public Property<Integer> getGroup() {
		return getEnd();
	}

	/** @return The given binding, converted into a {@link RangeBinding}. */
	public static RangeBinding createSlot(Binding slot) {
		if (slot.getEnd() == null) {
			return new RangeBinding(slot.getStart(), slot.getName());
		}
		return new RangeBinding(slot.getStart(), slot.getEnd(), slot.getName());
	}

}
