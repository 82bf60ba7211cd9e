package lorviDex.analyzer;

import java.util.function.Consumer;

import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.rta.RtaState;

/**
 * What an analyser view shows (rta3.RtaView): the console its data source (the main frame) has
 * open, shown again by the view each time the value the binding follows (the frame's RTA value)
 * changes.
 */
public final class RtaBinding {
	/** Where the console shown comes from. */
	public final MixContext dataSource;
	/** The value followed; {@link #valueListener} listens to it. */
	public Property<RtaState> valueSource;
	/** Shows a console: set by the view the binding is applied to; nothing before. */
	public Consumer<ConsoleBase<?>> view = console -> {};
	/** Hands the data source's console to the view again when the followed value changes. */
	public final DataListener<RtaState> valueListener;

	public RtaBinding(MixContext dataSource) {
		this.dataSource = dataSource;
		// The console is looked up at each change, not here, and the changed value is ignored.
		// Until a view is set, the default does nothing.
		this.valueListener = (value, origin) -> view.accept(dataSource.getConsole());
	}
}
