package lorviDex.metering;

import lorviDex.choice.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The meter taps a console model reports: each tap (by its id) with the tap points it can be set
 * to. A model that reports none keeps the list empty.
 */
public final class TapList {

	private final List<Tap> taps = new ArrayList<>();

	/** The taps, in the order they were added. */
	public List<Tap> getTaps() {
		// The live list, not a copy; changes made through it change the taps.
		return taps;
	}

	/** Adds a tap with the tap points it can be set to; returns it. */
	public Tap add(int id, List<ChoiceOption> options) {
		// Ids are not checked, so adding one id twice gives two taps.
		Tap tap = new Tap(id, options);
		taps.add(tap);
		return tap;
	}

	/** One meter tap: its id and the tap points it can be set to. */
	public static final class Tap {
		public final int id;
		public final List<ChoiceOption> options;

		public Tap(int id, List<ChoiceOption> options) {
			this.id = id;
			// The option list is kept as given.
			this.options = options;
		}
	}
}
