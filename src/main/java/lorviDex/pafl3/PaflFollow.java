package lorviDex.pafl3;

import lorviDex.labels.LabelBase;

/**
 * Label whose title is "PAFL follow" and whose short name is "PAFL".
 */
public final class PaflFollow extends LabelBase {
	@Override
	public String getTitle() {
		return "PAFL follow";
	}

	@Override
	public String getShortName() {
		return "PAFL";
	}
}
