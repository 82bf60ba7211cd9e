package lorviDex.sync;

import lorviDex.consoles.RoutingBase;
import lorviDex.datamodel.RootNode;
import lorviDex.model2.PeakValue;
import lorviDex.state.StateStore;

/**
 * Base of the helpers that keep a part of the app in step with a console. The console is seen
 * through {@link #target}: its tree of settings nodes (registry, looked up by key) and its store
 * of state parts (services, found by class).
 */
public abstract class SyncBase {
	/** The console the sync works on. */
	protected final Target target;

	protected SyncBase(RoutingBase console) {
		target = new Target(console);
	}

	/**
	 * Brings the sync up to date with the console. The base takes the console's current settings
	 * tree, which a new session of the console replaces; subclasses then read what they need.
	 */
	public void onUpdate() {
		// Read again on every update, as a new console session replaces the tree; subclasses read
		// their parts after this.
		target.registry = target.console.outbox;
	}

	/** The level a routing meter's held peak starts from: silence, as the console's routing cells start. */
	private static final float SILENCE = -120f;

	/**
	 * Takes in the meter of one routing cell after an update: its held peak starts from silence
	 * again, so what it holds comes from the console's current routing (subclasses hand every
	 * cell's meter here as they walk the routing tables).
	 */
	protected static void collectRouting(PeakValue meter) {
		// Cells without a meter are skipped, so callers may hand in every cell.
		if (meter != null) {
			meter.setPeak(SILENCE);
		}
	}

	/** The console a sync works on, with its settings tree and its state store. */
	public static final class Target {
		public final RoutingBase console;
		/** The console's settings tree, as of the last update. */
		public RootNode registry;
		/** The console's store of state parts. */
		public final StateStore services;

		Target(RoutingBase console) {
			this.console = console;
			// Taken once here; onUpdate refreshes the registry, while services is final and stays
			// the same.
			registry = console.outbox;
			services = console.timer;
		}
	}
}
