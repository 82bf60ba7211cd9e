package lorviDex.panels;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * The part of an X-series rack console's state store that its solo and monitor sections are
 * updated through: it keeps the console's connection and the console. Nothing in the tree reads
 * more of it, so it holds just these.
 */
public final class SectionUpdater {
	public final Dispatcher connection;
	public final ConsoleBase<?> console;

	public SectionUpdater(Dispatcher connection, ConsoleBase<?> console) {
		this.connection = connection;
		this.console = console;
	}
}
