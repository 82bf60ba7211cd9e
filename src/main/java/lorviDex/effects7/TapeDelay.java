/*
 * Declares a tape-style delay. Its mix comes from the context's shared mixParam under the typed
 * key Params.mix, while time, sustain, drive and flutter take factory slots 0 to 3.
 */
package lorviDex.effects7;

import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.FloatParam;

public final class TapeDelay extends Effect {

	public TapeDelay(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		addTypedProperty(Params.mix, module.mixParam);
		FloatParam time = new FloatParam("Time", 60, 650, 1, " ms", 0, 0);
		// scaleMode is set on the FloatParam before it is handed to the factory, so the factory
		// receives it already changed.
		time.scaleMode = 3;
		addNamedProperty("t", module.factories[0].floatParam(time));
		addNamedProperty("sustain", module.factories[1].floatParam(new LabelParam("Sustain")));
		addNamedProperty("drive", module.factories[2].floatParam(new LabelParam("Drive")));
		addNamedProperty("flutter", module.factories[3].floatParam(new LabelParam("Flutter")));
	}

	@Override
	public String getDisplayName() {
		return "Tape Delay";
	}

	@Override
	public String getCategory() {
		return "Delay";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_tape-dl_sm";
	}
}
