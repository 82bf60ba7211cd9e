package lorviDex.pafl3;

import lorviDex.modes.ModeNamesBase;

/**
 * Mode names whose follow label is "PAFL follow" and whose solo label is "PAFL".
 */
public final class PaflFollow extends ModeNamesBase {
	@Override
	public String getFollowLabel() {
		return "PAFL follow";
	}

	@Override
	public String getSoloLabel() {
		return "PAFL";
	}
}
