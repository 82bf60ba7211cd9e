package lorviDex.panels;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * The monitor panes of the smaller X-series rack consoles. Nothing in the tree gives panes beyond
 * the base's, so it takes the plain form of {@link MuteSection}.
 */
public final class ExtendedMuteSection extends MuteSection {

	public ExtendedMuteSection(ConsoleBase<?> console, Dispatcher connection) {
		super(console, connection);
	}
}
