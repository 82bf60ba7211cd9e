package lorviDex.routing;

import lorviDex.insertfx.InsertState;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels routed to the ports of a console's rack slots, two ports (left and right) per slot:
 * entry 2s + p holds the number (from 1) of the channel that feeds port p of slot s, 0 for none.
 * These are the sides of the insert rack ({@link InsertState}, the same layout the insert page
 * reads). Built empty, it is filled by {@link #load()}.
 */
public final class SourceMap {

	/** Two entries per slot (left, then right), in slot order. */
	public final List<Property<Integer>> entries = new ArrayList<>();

	private final ConsoleBase<?> console;

	/**
	 * Nothing is read here; entries stays empty until load().
	 */
	public SourceMap(ConsoleBase<?> console) {
		this.console = console;
	}

	/** Reads the channels now routed to each port from the channels' inserts. */
	public void load() {
		// Cleared first, so repeated loads replace the entries and do not append them again.
		entries.clear();
		// A fresh state on each load, so the routes are read as they are now.
		InsertState state = new InsertState(console);
		state.refresh();
		// The entries are the insert state's own properties, added as they are.
		entries.addAll(state.insertParams);
	}
}
