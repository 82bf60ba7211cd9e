/*
 * Declares a guitar amp effect. Its eight tone and level controls all share the RackAmpParam type
 * from RackAmp, differ only in label, and sit on factory slots 0 to 7. A cabinet simulation switch
 * sits on slot 8.
 */
package lorviDex.effects7;

import lorviDex.effects7.RackAmp.RackAmpParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class UkRockAmp extends Effect {

	public UkRockAmp(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		addNamedProperty("gain", module.factories[0].floatParam(new RackAmpParam("Gain")));
		addNamedProperty("bass", module.factories[1].floatParam(new RackAmpParam("Bass")));
		addNamedProperty("middle", module.factories[2].floatParam(new RackAmpParam("Middle")));
		addNamedProperty("treble", module.factories[3].floatParam(new RackAmpParam("Treble")));
		addNamedProperty("presence", module.factories[4].floatParam(new RackAmpParam("Presence")));
		addNamedProperty("master", module.factories[5].floatParam(new RackAmpParam("Master")));	
		addNamedProperty("outGain", module.factories[6].floatParam(new RackAmpParam("Output")));
		addNamedProperty("sag", module.factories[7].floatParam(new RackAmpParam("SAG")));
		// Cab Sim is the only switch and the only control not built from RackAmpParam.
		addNamedProperty("cabSim", module.factories[8].createOnOffParam("Cab Sim"));
	}

	@Override
	public String getDisplayName() {
		return "UK Rock Amp";
	}

	@Override
	public String getCategory() {
		return "Guitar";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_ukrock_sm";
	}
}
