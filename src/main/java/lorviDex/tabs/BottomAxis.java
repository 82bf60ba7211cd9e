package lorviDex.tabs;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;

/**
 * The line along an analyser plot of the meters page: as the info bar, it names the source of the
 * console's analyser.
 */
public class BottomAxis extends InfoBar {

	public BottomAxis(Context context) {
		super(context);
	}

	/** Takes the analyser of the console shown. */
	public void applyData(ConsoleBase<?> console) {
		// The console must not be null, because setConsole reads its rta.
		setConsole(console);
	}
}
