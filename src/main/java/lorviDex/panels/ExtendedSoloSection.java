package lorviDex.panels;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * The preference columns of the larger X-series rack consoles. Nothing in the tree gives settings
 * beyond the smaller models', so it takes the plain form of {@link SoloSection}.
 */
public final class ExtendedSoloSection extends SoloSection {

	public ExtendedSoloSection(Dispatcher connection, ConsoleBase<?> console) {
		super(connection, console);
	}
}
