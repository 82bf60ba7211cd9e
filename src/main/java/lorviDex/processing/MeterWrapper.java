package lorviDex.processing;

import lorviDex.hd.AuxInfo;
import lorviDex.records.MeterInfo;

/**
 * The meters of an input gate, over the gate's sidechain filter. Nothing in the tree gives the
 * keys of these meters, so each takes the plainest form, as
 * {@link lorviDex.channels2.ProcessorAddresses} takes them: a number, from 10 in the order listed.
 */
public class MeterWrapper extends MeterInfo {

	public MeterWrapper(AuxInfo aux) {
		super(aux);
	}

	@Override
	public String getEnabled() {
		return "10";
	}

	@Override
	public String getInput() {
		return "11";
	}

	@Override
	public String getOutput() {
		return "12";
	}

	@Override
	public String getReduction() {
		return "13";
	}

	@Override
	public String getPeak() {
		return "14";
	}

	@Override
	public String getLimit() {
		return "15";
	}
}
