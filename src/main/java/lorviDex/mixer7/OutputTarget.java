/*
 * Builds layer data for an output: saved from its layer when one is set, blank otherwise.
 */
package lorviDex.mixer7;

import lorviDex.entry.EntryFactory;
import lorviDex.storage.LayerData;
import lorviDex.track.Layer;

public final class OutputTarget {
	public static final Integer MODE_PASSIVE = 0;
	public static final Integer MODE_ACTIVE = 1;

	public final int mode;
	public Layer source;

	public OutputTarget(int flag) {
		mode = flag;
	}

	public OutputTarget(Layer source) {
		mode = MODE_PASSIVE;
		this.source = source;
	}

	public final LayerData configure(EntryFactory target) {
		LayerData proxy;
		if (source != null) {
			proxy = source.save(target);
		} else {
			proxy = new LayerData();
		}
		// The target's mode is written last, replacing any mode the saved layer data carried.
		proxy.mode = mode;
		return proxy;
	}
}
