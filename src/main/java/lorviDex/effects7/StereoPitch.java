/*
 * Registers the six controls of a stereo pitch effect with the rack and reports its fixed display
 * name, category and id. initParameters binds each control to its own factory slot, 0 through 5,
 * and stores it under a string key that other code uses to look it up.
 */
package lorviDex.effects7;

import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.FloatParam;

public final class StereoPitch extends Effect {

	public StereoPitch(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		addNamedProperty("semitones", module.factories[0].floatParam(new FloatParam("SEMITONES", -12f, 12f, 1f, "", 0, 0f)));
		addNamedProperty("cent", module.factories[1].floatParam(new FloatParam("CENT", -50f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("delay", module.factories[2].floatParam(new FloatParam("DELAY", 0f, 500f, 1f, " ms", 0, 0f)));
		// The two cut filters reuse the parameter types defined in HallReverb rather than
		// declaring new ones here.
		addNamedProperty("lc", module.factories[3].floatParam(new LoCutParam()));
		addNamedProperty("hi", module.factories[4].floatParam(new HiCutParam()));
		addNamedProperty("mix", module.factories[5].floatParam(new LabelParam("MIX")));
	}

	@Override
	public String getDisplayName() {
		return "Stereo Pitch";
	}

	@Override
	public String getCategory() {
		return "Pitch";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_pitch_sm";
	}
}
