package lorviDex.analyzer;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * The real-time analyser of the X-series rack consoles (mixer18.BaseMixer). Nothing in the tree
 * gives its source list or band data, so it takes the plain form: the analyser state's
 * own 31 bands and a source selection of its own, starting at 0.
 */
public final class ConsoleRta extends Analyzer {
	/** The console the analyser belongs to, and the connection its data would arrive on. */
	public final ConsoleBase<?> console;
	public final Dispatcher connection;

	public ConsoleRta(ConsoleBase<?> console, Dispatcher connection) {
		this.console = console;
		this.connection = connection;
	}
}
