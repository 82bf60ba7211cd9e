/*
 * Binds a flanger's six slots, reusing the chorus builders for frequency, depth and modulation
 * delay and MonoDelayParams for feedback and notes.
 */
package lorviDex.effects11;

import lorviDex.channel6.Params;

public class FlangerParams extends ParamGroup<EffectUnit> {

    public FlangerParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public void reset() {
        // Frequency is added as a typed property, just as ChorusParams does.
        lorviDex.observe.Property p = ChorusParams.freqParam(module.params[0], "Freq");
        addTypedProperty(Params.frequency, p);
        addNamedProperty("depth", ChorusParams.depthParam(module.params[1], "Depth"));
        // Modulation delay uses the same 0 to 50 ms scale as the chorus.
        addNamedProperty("modDelay", ChorusParams.refreshNode(module.params[2], "Mod. Delay"));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[3], "Feedback"));
        addNamedProperty("bpmSync", module.params[4].createOnOffParam("BPM Sync"));
        addNamedProperty("note", MonoDelayParams.refreshNode(module.params[5], "Note"));
    }

    @Override
    public final String getLabel() {
        return "Flanger";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
