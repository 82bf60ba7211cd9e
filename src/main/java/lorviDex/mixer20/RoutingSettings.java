package lorviDex.mixer20;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.state2.ValueObserver;

/**
 * The routing settings of the mixer. No parameter of them is declared, so the settings only keep
 * the console and the observer they belong to.
 */
public final class RoutingSettings {
	public final ConsoleBase<?> console;
	public final ValueObserver observer;
	/** The desk level meter, fed by the console's meter client. */
	public final PeakValue levelMeter = new PeakValue();

	public RoutingSettings(ConsoleBase<?> console, ValueObserver observer) {
		// Both are only kept for holders of the settings; no parameter is made from them here.
		this.console = console;
		this.observer = observer;
	}
}
