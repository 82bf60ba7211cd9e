package lorviDex.effects11;

import lorviDex.channel6.Params;

public class FlangerParams extends ParamGroup<EffectUnit> {

    public FlangerParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    /**
     * Like the phaser, this reuses the chorus frequency, depth and modulation-delay mappings.
     */
    @Override
    public void reset() {
        lorviDex.observe.Property p = ChorusParams.freqParam(module.params[0], "Freq");
        addParam(Params.frequency, p);
        addParam("depth", ChorusParams.depthParam(module.params[1], "Depth"));
        addParam("modDelay", ChorusParams.refreshNode(module.params[2], "Mod. Delay"));
        addParam("fbk", MonoDelayParams.percentParam(module.params[3], "Feedback"));
        addParam("bpmSync", module.params[4].createOnOffParam("BPM Sync"));
        addParam("note", MonoDelayParams.refreshNode(module.params[5], "Note"));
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
