package lorviDex.panels;

import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.Columns;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * The preference columns an X-series rack console places under its preferences key. Nothing in the
 * tree gives the settings of these columns, so they take the plain form: no columns
 * until a subclass adds some; the console and connection are kept for them.
 */
public class SoloSection extends ContainerNode implements Columns {
	protected final Dispatcher connection;
	protected final ConsoleBase<?> console;

	public SoloSection(Dispatcher connection, ConsoleBase<?> console) {
		this.connection = connection;
		this.console = console;
	}

	@Override
	public List<ItemList<BaseSetting<?>>> getFilters() {
		return new ArrayList<>();
	}
}
