package lorviDex.nodes;

import lorviDex.hd.AuxInfo;
import lorviDex.processing.MeterWrapper;

/**
 * The gate object of a GLD input channel (console2.NodeFactory) with the meters it reports, over
 * the gate's key filter, as the sibling family's factory wraps its gates.
 */
public class MeterInfo extends MeterWrapper {

	public MeterInfo(AuxInfo keyFilter) {
		// Only passes the key filter on; MeterInfo keeps no state of its own.
		super(keyFilter);
	}
}
