package lorviDex.device;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;

/**
 * Base of a console module whose presets and analyser source address it directly (the module of
 * the console6 family): its buses under the names the source lists read them by, its value store
 * and the dispatcher its values go through.
 */
public abstract class MixerConsole extends ConsoleBase<MixerBase> {

	/** The buses of the console's model. */
	public final Buses layout;

	/** The console's values by key. */
	public final ValueStore store = new ValueStore();

	public MixerConsole(Target2 target) {
		super(target);
		// Reads model right after the super constructor, so ConsoleBase must have set it by then.
		layout = new Buses(model);
	}

	/** The dispatcher the console's values go through ({@link #getConnection()}). */
	public final Dispatcher dispatcher() {
		// The same object as getConnection(), under the name the callers use.
		return getConnection();
	}

	/**
	 * The buses of a model under the names the source lists read them by (the same objects): the
	 * inputs, the stereo inputs (the model's aux input bus, as the other layouts name it), the
	 * auxes (the mix buses) and the matrices.
	 */
	public static final class Buses {
		public final BusRouteConfig inputs;
		public final BusRouteConfig stereoInputs;
		public final BusRouteConfig auxes;
		public final BusRouteConfig matrices;

		public Buses(MixerBase model) {
			inputs = model.inputBus;
			// The stereo inputs are the model's aux bus itself, not a bus of their own.
			stereoInputs = model.auxBus;
			auxes = model.mixBus;
			matrices = model.matrixBus;
		}
	}

	/** The console's values by key: each is made by the console's metering and kept by its dispatcher. */
	public final class ValueStore {
		/** The integer value of the key, starting at the default. */
		public Property<Integer> getInt(String key, int defValue) {
			Property<Integer> value = metering.createInt(key, defValue);
			// Handed to the connection before the caller gets it, so the dispatcher holds every
			// value the store made.
			getConnection().onRemoved(value);
			return value;
		}
	}
}
