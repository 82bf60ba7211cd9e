package lorviDex.mixer7.keys.ports;

import lorviDex.channel6.DelayControls;
import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;

/**
 * Keys of an output port's nodes.
 */
public final class PortKeys {
	/** The port's settings (its delay), under the delay key the output pages read. */
	public final static TypedKey<DelayControls> settings = Params.delay;

	/**
	 * Holds keys only; the private constructor keeps it from being instantiated.
	 */
	private PortKeys() {}
}
