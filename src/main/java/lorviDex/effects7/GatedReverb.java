/*
 * Declares the gated reverb's controls, reusing the hall reverb's predelay, diffusion, lo-cut and
 * hi-cut parameter types. Mix comes straight from the context's shared mix parameter, not from a
 * factory.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class GatedReverb extends Effect {
	public GatedReverb(EffectContext lzContext) {
		super(lzContext);
	}

	@Override public void initParameters() {
		addTypedProperty(Params.mix, ((EffectContext)context).mixParam);
		addNamedProperty("pDly", ((EffectContext)context).factories[0].floatParam(new HallReverb.PredelayParam()));
		{
			// The block scopes p so that mode 3 is set before floatParam wraps it. Decay here is a
			// LogParam from 0.14 to 1, against 0.2 to 5 in the hall reverb.
			LogParam p = new LogParam("Decay", .14f, 1.f, 100f, " s", 2, 0.f);
			p.mode = 3;
			
			addNamedProperty("decay", ((EffectContext)context).factories[2].floatParam(p));
		}
		
        // Factory indices do not follow registration order: attack uses 1, decay 2, density 3,
        // diffusion 4 and spread 5. Keep each name paired with its index when reordering these
        // lines.
        addTypedProperty(Params.DynamicsParams.attack, ((EffectContext)context).factories[1].floatParam(new NamedLinearParam("Attack", 0.f, 30.f, 1.f, "", 0, 0.f)));
		addNamedProperty("dens", ((EffectContext)context).factories[3].floatParam(new NamedLinearParam("Density", 1.f, 50.f, 1.f, "", 0, 0.f)));
		addNamedProperty("spread", ((EffectContext)context).factories[5].floatParam(new NamedLinearParam("Spread", 0.f, 100.f, 1.f, "", 0, 0.f)));
		addNamedProperty("diff", ((EffectContext)context).factories[4].floatParam(new HallReverb.DiffusionParam()));
		addNamedProperty("lc", ((EffectContext)context).factories[6].floatParam(new HallReverb.LoCutParam()));
        // The labelled HiCutParam constructor bypasses the no-argument one, so this control does
        // not get defaultValue set to 1.
        addNamedProperty("hiFreq", ((EffectContext)context).factories[7].floatParam(new HallReverb.HiCutParam("Hi-Shlf Freq")));
        addNamedProperty("hiGain", ((EffectContext)context).factories[8].floatParam(new NamedLinearParam("Hi-Shlf Gain", -30.f, 0.f, 0.5f, " dB", 1, 0.f)));
		
	}

    @Override public String getDisplayName() {
        return "Gated Reverb";
    }

    @Override public String getCategory() {
    	return "Reverb";
    }

    @Override public String getEffectId()   {
        return "wing_fx_gated_sm";
    }
}
