/*
 * Declares the jazz clean amp's controls under fixed names. Five knobs are built from
 * RackAmp.RackAmpParam with factories 0 to 4, then two on/off switches come from factories 5 and
 * 6.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class JazzCleanAmp extends Effect {
	
	public JazzCleanAmp(EffectContext lzContext) {
		super(lzContext);
	}

	@Override 
	public void initParameters() {
		addNamedProperty("volume", ((EffectContext)context).factories[0].floatParam(new RackAmp.RackAmpParam("Volume")));
		addNamedProperty("bass", ((EffectContext)context).factories[1].floatParam(new RackAmp.RackAmpParam("Bass")));
		addNamedProperty("middle", ((EffectContext)context).factories[2].floatParam(new RackAmp.RackAmpParam("Middle")));
		addNamedProperty("treble", ((EffectContext)context).factories[3].floatParam(new RackAmp.RackAmpParam("Treble")));
		addNamedProperty("outGain", ((EffectContext)context).factories[4].floatParam(new RackAmp.RackAmpParam("Output")));
        // Bright and cab-sim come from createOnOffParam, so they hold on/off state rather than a
        // float level like the knobs above.
        addNamedProperty("bright", ((EffectContext)context).factories[5].createOnOffParam("Bright"));
        addNamedProperty("cabSim", ((EffectContext)context).factories[6].createOnOffParam("Cab Sim"));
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
