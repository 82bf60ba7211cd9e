package lorviDex.selection;

import lorviDex.binding7.Binding;

/**
 * The route of one channel as a routing writes it: the binding whose end is the group (the row
 * of the source, e.g. 16 for "None") and whose start is the index within it.
 */
public final class Connection {
	/** The binding the route is read from. */
	public final Binding binding;

	public Connection(Binding binding) {
		this.binding = binding;
	}

	/** The index of the source within its group: the binding's start. */
	public Value index() {
		// Read on each call of value(), so it follows later changes to the binding's start.
		return () -> binding.getStart().getValue();
	}

	/** The group (row) of the source: the binding's end. */
	public Value group() {
		// Read on each call, like index(), from the binding's end.
		return () -> binding.getEnd().getValue();
	}

	/** One value of a route, read when asked. */
	public interface Value {
		Object value();
	}
}
