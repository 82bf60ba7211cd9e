package lorviDex.panels;

import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.PaneSet;
import lorviDex.mixer7.ConsoleBase;

/**
 * The monitor panes an X-series rack console places under its monitor key, each with the left and
 * right peak of one monitor output. Nothing in the tree gives the monitor outputs of these
 * consoles, so they take the plain form: no panes until a subclass adds some; the
 * console and connection are kept for them.
 */
public class MuteSection extends ContainerNode implements PaneSet {
	protected final ConsoleBase<?> console;
	protected final Dispatcher connection;

	public MuteSection(ConsoleBase<?> console, Dispatcher connection) {
		this.console = console;
		this.connection = connection;
	}

	@Override
	public PaneItem[] getItems() {
		return new PaneItem[0];
	}
}
