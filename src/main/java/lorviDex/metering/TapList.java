package lorviDex.metering;

import lorviDex.choice.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The metering tap points a mixer offers: each tap has an id and the options it can be set to.
 * The public fields are what the settings page stores for the meter frame.
 */
public final class TapList {
	public final List<Tap> taps = new ArrayList<>();

	public List<Tap> getTaps() {
		return taps;
	}

	/** One tap point: its id and the choices the user can pick for it. */
	public static final class Tap {
		public int id;
		public final List<ChoiceOption<?>> options = new ArrayList<>();
	}
}
