/*
 * Extends the inherited symphonic effect parameters with a modulation frequency from slot 0 and a
 * modulation delay from slot 2.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;

import lorviDex.channel6.Params;
import lorviDex.effects11.ChorusParams;
import lorviDex.effects11.SymphonicEffect;
import lorviDex.observe.Property;

public final class ModulatedDelay extends SymphonicEffect {
	
	public ModulatedDelay(EffectUnit provider) {
		super(provider);
	}
	
	@Override
	public final void reset() {
		// Runs first so the inherited properties exist before these two are added.
		super.reset();
		
		Property<Float> modF = ChorusParams.freqParam(unit.params[0], "Freq");
		addTypedProperty(Params.frequency, modF);
		addNamedProperty("modDelay", ChorusParams.refreshNode(unit.params[2], "Mod. Delay"));
	}
}
