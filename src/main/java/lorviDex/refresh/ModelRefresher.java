package lorviDex.refresh;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.usersettings.MixerSettings;

/**
 * Refreshes the whole model: every property of the console is requested from the device again,
 * as long as the console's engine is running; the buses added to it as entries are refreshed in
 * addition.
 */
public class ModelRefresher extends RefreshList {

	public ModelRefresher(MixerBase model) {
		super(model);
	}

	@Override
	public void apply(MixerSettings config, ConsoleBase<?> console) {
		// A stopped engine skips both steps, so neither the console nor its entries are requested.
		if (console.isEngineStopped()) {
			return;
		}
		// The console's own state goes first, then the buses of the entries.
		console.refreshState();
		refreshEntries(console);
	}
}
