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

	/** @return The given binding, converted into a {@link RangeBinding}. */
	public static RangeBinding createSlot(Binding slot) {
		if (slot.getEnd() == null) {
			return new RangeBinding(slot.getStart(), slot.getName());
		}
		return new RangeBinding(slot.getStart(), slot.getEnd(), slot.getName());
	}

}
