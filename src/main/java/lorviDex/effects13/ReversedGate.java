/*
 * Gated reverb parameter group that inherits every parameter and overrides only the label it
 * reports.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;
import lorviDex.effects11.GatedReverbParams;

public final class ReversedGate extends GatedReverbParams {
	
	public ReversedGate(EffectUnit ep) {
		super(ep);
	}
	
	@Override
	public final String getLabel() {
		return "ReversedGate";
	}
}
