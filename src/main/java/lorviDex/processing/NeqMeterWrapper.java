package lorviDex.processing;

import lorviDex.hd.AuxInfo;

/**
 * The input gate meters of the NEQ mixer factory. Nothing in the tree tells them apart from the
 * plain ones, so they take that one's form.
 */
public class NeqMeterWrapper extends MeterWrapper {
	public NeqMeterWrapper(AuxInfo aux) {
		super(aux);
	}
}
