package lorviDex.mixer7;

import lorviDex.outputs.OutputConfig;
import lorviDex.targets.Destination;
import lorviDex.track.Layer;

public final class OutputTarget {
	/**
	 * Boxed Integer constants are unboxed when assigned to the int mode.
	 */
	public static final Integer MODE_PASSIVE = 0;
	public static final Integer MODE_ACTIVE = 1;

	public final int mode;
	public Layer source;

	public OutputTarget(int flag) {
		mode = flag;
	}

	/**
	 * A layer-based target is always passive.
	 */
	public OutputTarget(Layer source) {
		mode = MODE_PASSIVE;
		this.source = source;
	}

	/**
	 * With no source layer a default config is used; mode always overrides whatever the layer set.
	 */
	public final OutputConfig configure(Destination target) {
		OutputConfig proxy;
		if (source != null) {
			proxy = source.createConfig(target);
		} else {
			proxy = new OutputConfig();
		}
		proxy.mode = mode;
		return proxy;
	}
}
