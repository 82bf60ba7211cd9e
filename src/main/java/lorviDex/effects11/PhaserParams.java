package lorviDex.effects11;

import lorviDex.channel6.Params;

public final class PhaserParams extends ParamGroup<EffectUnit> {

    public PhaserParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public final void reset() {
        lorviDex.observe.Property p = ChorusParams.freqParam(module.params[0], "Freq");
        addParam(Params.frequency, p);
        addParam("depth", ChorusParams.depthParam(module.params[1], "Depth"));
        addParam("fbk", MonoDelayParams.percentParam(module.params[2], "Feedback"));
        // The number of stages runs from 3 to 11, stored directly as the raw value.
        addParam("stage", module.params[3].createIntParam("Stage", 3.0f, 11.0f, 3, 11, false, "", 0, 0.5f));
        addParam("lc", ReverbHdBase.attachProperty(module.params[4]));
        addParam("hi", ReverbHdBase.propagateRemove(module.params[5]));
        addParam("bpmSync", module.params[6].createOnOffParam("BPM Sync"));
        addParam("note", MonoDelayParams.refreshNode(module.params[7], "Note"));
    }

    @Override
    public final String getLabel() {
        return "Phaser";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
