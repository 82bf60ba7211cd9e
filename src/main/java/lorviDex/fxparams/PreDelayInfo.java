package lorviDex.fxparams;

import lorviDex.scales.LinearInfo;

/**
 * Reverb pre-delay from 0 to 200 ms in whole ms.
 */
public class PreDelayInfo extends LinearInfo {

	public PreDelayInfo() {
		// Whole-ms steps give 201 values, from 0 to 200.
		super(0.0F, 200.0F, 1.0F, " ms", 0, "Predelay");
	}
}
