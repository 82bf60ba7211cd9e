/*
 * Binds a phaser's eight slots under Modulation. It reuses chorus frequency and depth,
 * MonoDelayParams feedback and notes, and ReverbHdBase filters, and adds a stage count.
 */
package lorviDex.effects11;

import lorviDex.channel6.Params;

public final class PhaserParams extends ParamGroup<EffectUnit> {

    public PhaserParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public final void reset() {
        lorviDex.observe.Property p = ChorusParams.freqParam(module.params[0], "Freq");
        addTypedProperty(Params.frequency, p);
        addNamedProperty("depth", ChorusParams.depthParam(module.params[1], "Depth"));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[2], "Feedback"));
        // Stage runs from 3 to 11 over 8 steps of 1, so there are nine positions.
        addNamedProperty("stage", module.params[3].createIntParam("Stage", 3.0f, 11.0f, 3, 11, false, "", 0, 0.5f));
        // Slots 4 and 5 hold the same low-cut and high filter controls as the delays.
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[4]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[5]));
        addNamedProperty("bpmSync", module.params[6].createOnOffParam("BPM Sync"));
        addNamedProperty("note", MonoDelayParams.refreshNode(module.params[7], "Note"));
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
