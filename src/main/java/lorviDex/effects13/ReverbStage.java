/*
 * Stage reverb sharing all hall reverb parameters; getLabel is its only override.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;

public final class ReverbStage extends ReverbHall {
	
	public ReverbStage(EffectUnit provider) {
		super(provider);
	}

	@Override
	public final String getLabel() {
		return "Reverb Stage";
	}
}
