package lorviDex.processing;

import lorviDex.records.GainInfo;

/**
 * The input gate sidechain filter of the mixer factory's consoles. Nothing in the tree gives the
 * keys of this processor, so each takes the plainest form, as
 * {@link lorviDex.channels2.ProcessorAddresses} takes them: a number, from 10 in the order listed.
 */
public class GainInfoImpl extends GainInfo {

	@Override
	public String onKey() {
		return "10";
	}

	@Override
	public String lowCutKey() {
		return "11";
	}

	@Override
	public String highCutKey() {
		return "12";
	}

	@Override
	public String getSourceId() {
		return "13";
	}

	@Override
	public String getFilterTypeId() {
		return "14";
	}

	@Override
	public String getSecondFilterId() {
		return "15";
	}

	@Override
	public String getNotchFreqId() {
		return "16";
	}
}
