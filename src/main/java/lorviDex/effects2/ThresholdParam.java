/*
 * A DecibelScale fixed to the arguments -72, 12, 0.5 and 1, labelled Thr unless another label is
 * passed.
 */
package lorviDex.effects2;

import lorviDex.dynamics4.DecibelScale;

public final class ThresholdParam extends DecibelScale {
	
	public ThresholdParam() {
		this("Thr");
	}
	
	public ThresholdParam(String label) {
		super(label, -72f, 12f, 0.5f, 1);
	}
}
