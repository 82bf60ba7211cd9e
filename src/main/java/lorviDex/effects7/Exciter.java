/*
 * Declares the exciter's seven controls, each taken in turn from factories 0 to 6 of the effect
 * context and registered under a fixed name.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class Exciter extends Effect {
	
	public Exciter(EffectContext lzContext) {
		super(lzContext);
	}

	@Override 
	public void initParameters() {
		// Tune is a LogParam from 1000 to 10000. Its display text passes the stored magnitude
		// through fromIndex before formatting, so the shown number is the mapped value, not the
		// raw magnitude.
		addNamedProperty("tune", ((EffectContext)context).factories[0].floatParam(new LogParam("Tune", 1000.f, 10000.f, 50.f, "", 0, 0.f) {
			@Override public String formatValue (float magnitude)	{
				return lorviDex.format.Formatter2.formatCount(fromIndex(magnitude));	
			}
		}));
		addNamedProperty("peak", ((EffectContext)context).factories[1].floatParam(new EffectParams.LabelParam("Peak")));
		addNamedProperty("zfill", ((EffectContext)context).factories[2].floatParam(new EffectParams.LabelParam("Z-Fill")));
        addNamedProperty("timbre", ((EffectContext)context).factories[3].floatParam(new NamedLinearParam("Timbre", -50.f, 50.f, 1.f, "", 0, 0.f)));
        addNamedProperty("harmonics", ((EffectContext)context).factories[4].floatParam(new EffectParams.LabelParam("Harm")));
        addNamedProperty("mix", ((EffectContext)context).factories[5].floatParam(new EffectParams.LabelParam("Mix")));
        // Solo is an on/off switch, unlike the float controls above it.
        addNamedProperty("solo", ((EffectContext)context).factories[6].createOnOffParam("Solo"));
	}

	@Override public String getDisplayName()    {
        return "Exciter";
    }

    @Override public String getCategory() {
        return "Spatial";
    }
    
    @Override public String getEffectId()   {
        return "wing_fx_exciter_sm";
    }
}
