package lorviDex.refresh;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.usersettings.MixerSettings;

/**
 * Refreshes the whole model: every property of the console is requested from the device again,
 * as long as the console's engine is running.
 */
public class ModelRefresher extends Refresher {

	public ModelRefresher(MixerBase model) {
		super(model);
	}

	@Override
	public void apply(MixerSettings config, ConsoleBase<?> console) {
		if (console.isEngineStopped()) {
			return;
		}
		console.refreshState();
	}
}
