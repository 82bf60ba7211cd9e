package lorviDex.refresh;

import lorviDex.devson.DevsonException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.usersettings.MixerSettings;

/**
 * Brings a console's values up to date after its settings were applied (on start and whenever
 * the user's mixer settings change). Consoles make theirs in createRefresher().
 */
public abstract class Refresher {
	protected final MixerBase model;

	protected Refresher(MixerBase model) {
		this.model = model;
	}

	/**
	 * Applies the settings to what is refreshed and refreshes the console's values.
	 *
	 * @throws DevsonException when the stored settings cannot be read
	 */
	public abstract void apply(MixerSettings config, ConsoleBase<?> console) throws DevsonException;
}
