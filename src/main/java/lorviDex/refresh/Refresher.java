package lorviDex.refresh;

import lorviDex.devson.DevsonException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.usersettings.MixerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a console's values up to date after its settings were applied (on start and whenever
 * the user's mixer settings change). Consoles make theirs in createRefresher().
 */
public abstract class Refresher {
	/**
	 * The model that kind-wide entries take their buses from, at each apply.
	 */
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

	/**
	 * One entry of a console's refresh plan (see {@link RefreshList}): the buses of one kind (the
	 * bus type of {@link BusRouteConfig#kind}, 0 input, 1 aux, 2 FX send, 3 FX return, ...), or one
	 * bus given itself, whose channels are requested from the console again, together with the
	 * second number the console gives for them.
	 */
	public static final class Entry {
		/** The kind of bus the entry names. */
		public final int kind;
		/** The second number of the entry, as the console gave it. */
		public final int id;
		/** The bus the entry was made for, or null when it names every bus of its kind. */
		private final BusRouteConfig bus;

		private Entry(int kind, int id, BusRouteConfig bus) {
			this.kind = kind;
			this.id = id;
			this.bus = bus;
		}

		/** An entry for every bus of the given kind. */
		public static Entry of(int kind, int id) {
			return new Entry(kind, id, null);
		}

		/** An entry for the given bus alone. */
		public static Entry of(BusRouteConfig bus, int id) {
			// The kind is copied from the bus's type now; a null bus throws here.
			return new Entry(bus.type, id, bus);
		}

		/** The buses of the model this entry names. */
		public List<BusRouteConfig> busesOf(MixerBase model) {
			// A new list on every call, so the caller may change it.
			List<BusRouteConfig> buses = new ArrayList<>();
			// A single-bus entry returns its bus even if the model no longer holds it; the kind is
			// not consulted then.
			if (bus != null) {
				buses.add(bus);
				return buses;
			}
			// Buses come in the model's order; a kind with no buses gives an empty list, never
			// null.
			for (BusRouteConfig candidate : model.getBuses()) {
				if (candidate.type == kind) {
					buses.add(candidate);
				}
			}
			return buses;
		}
	}
}
