package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class JazzCleanAmp extends Effect {
	
	public JazzCleanAmp(EffectContext lzContext) {
		super(lzContext);
	}

	@Override 
	public void initParameters() {
		// The five level controls share RackAmp's parameter type and differ only in their labels.
		addParam("volume", ((EffectContext)context).params[0].floatParam(new RackAmp.RackAmpParam("Volume")));
		addParam("bass", ((EffectContext)context).params[1].floatParam(new RackAmp.RackAmpParam("Bass")));
		addParam("middle", ((EffectContext)context).params[2].floatParam(new RackAmp.RackAmpParam("Middle")));
		addParam("treble", ((EffectContext)context).params[3].floatParam(new RackAmp.RackAmpParam("Treble")));
		addParam("outGain", ((EffectContext)context).params[4].floatParam(new RackAmp.RackAmpParam("Output")));
        // Slots 5 and 6 are on/off switches rather than levels.
        addParam("bright", ((EffectContext)context).params[5].createOnOffParam("Bright"));
        addParam("cabSim", ((EffectContext)context).params[6].createOnOffParam("Cab Sim"));
	}

	@Override public String getDisplayName()    {
        return "Jazz Clean Amp";
    }

    @Override public String getCategory() {
        return "Guitar";
    }
    
    @Override public String getEffectId()   {
        return "wing_fx_jazzc_sm";
    }
}
