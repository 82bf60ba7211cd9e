package lorviDex.modules;

import lorviDex.channel6.DynamicsProcessor;
import lorviDex.model2.FloatValue;

/**
 * The controls of a gate (or of a ducker, which has the same ones): on switch, threshold, range,
 * attack, hold, release and the key source, with the gain reduction meter given at construction.
 */
public final class GateControls extends DynamicsProcessor {

	/**
	 * Adds nothing to the processor; the meter is handed on as given.
	 */
	public GateControls(FloatValue meter) {
		super(meter);
	}
}
