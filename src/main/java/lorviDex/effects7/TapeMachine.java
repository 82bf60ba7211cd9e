/*
 * Declares a tape saturation effect whose slot 4 holds either an on/off switch or an output gain,
 * chosen by the effectOnly flag given at construction. Drive, speed and the two tone switches
 * always take slots 0 to 3.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.FloatParam;
import lorviDex.params5.ScaledParam;

public final class TapeMachine extends Effect {

	private final boolean effectOnly;

	public TapeMachine(EffectContext module, boolean effectOnly) {
		super(module);
		this.effectOnly = effectOnly;
	}
	
	@Override
	public void initParameters() {
		// Both branches use slot 4, so an instance gets exactly one of the keys "on" or "outGain",
		// never both.
		if (effectOnly) {
			addNamedProperty("on", module.factories[4].createOnOffParam("On"));
		}
		else addNamedProperty("outGain", module.factories[4].floatParam(new FloatParam("Output", -12, 12, 0.25f, " dB", 1, 0)));
		addNamedProperty("drive", module.factories[0].floatParam(new FloatParam("Drive", -5, 25, 0.25f, " dB", 1, 0)));
		addNamedProperty("speed", module.factories[1].floatParam(new ScaledParam("Speed", 7.5f, 30f, 64f, "", 0, 0)));
		addNamedProperty("lowBump", module.factories[2].createOnOffParam("Lo Bump"));
		addNamedProperty("highShelv", module.factories[3].createOnOffParam("Hi-Shelf"));
	}

	@Override
	public String getDisplayName() {
		return "Tape Machine";
	}

	@Override
	public String getCategory() {
		return "Distortion";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_tape_sm";
	}
}
