/*
 * Stereo delay that keeps the inherited properties and adds separate left and right delay times.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;

import lorviDex.effects11.MonoDelayParams;
import lorviDex.effects11.StereoDelayEffect;

public final class StereoDelay extends StereoDelayEffect {
	
	public StereoDelay(EffectUnit vctx) {
		super(vctx);
	}

	@Override
	public final void reset() {
		super.reset();
		
		// Both sides use identical msParam arguments and differ only in slot and key.
		addNamedProperty("tl", MonoDelayParams.msParam(unit.params[0], "Delay L", 1350));
		addNamedProperty("tr", MonoDelayParams.msParam(unit.params[1], "Delay R", 1350));
	}
}
