package lorviDex.processing;

import lorviDex.hd.AuxInfo;
import lorviDex.records.MeterInfo;

/**
 * The meters of an input gate, over the gate's sidechain filter. Nothing in the tree gives the
 * keys of these meters, so each takes the plainest form (rulings 2), as
 * {@link lorviDex.channels2.ProcessorAddresses} takes them: the name of its role.
 */
public class MeterWrapper extends MeterInfo {

	public MeterWrapper(AuxInfo aux) {
		super(aux);
	}

	@Override
	public String getEnabled() {
		return "on";
	}

	@Override
	public String getInput() {
		return "input";
	}

	@Override
	public String getOutput() {
		return "output";
	}

	@Override
	public String getReduction() {
		return "reduction";
	}

	@Override
	public String getPeak() {
		return "peak";
	}

	@Override
	public String getLimit() {
		return "limit";
	}
}
