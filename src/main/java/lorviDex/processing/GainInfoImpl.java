package lorviDex.processing;

import lorviDex.records.GainInfo;

/**
 * The input gate sidechain filter of the mixer factory's consoles. Nothing in the tree gives the
 * keys of this processor, so each takes the plainest form (rulings 2), as
 * {@link lorviDex.channels2.ProcessorAddresses} takes them: the name of its role.
 */
public class GainInfoImpl extends GainInfo {

	@Override
	public String onKey() {
		return "on";
	}

	@Override
	public String lowCutKey() {
		return "lowcut";
	}

	@Override
	public String highCutKey() {
		return "highcut";
	}

	@Override
	public String getSourceId() {
		return "source";
	}

	@Override
	public String getFilterTypeId() {
		return "type";
	}

	@Override
	public String getSecondFilterId() {
		return "type2";
	}

	@Override
	public String getNotchFreqId() {
		return "notch";
	}
}
