/*
 * Binds a two-voice pitch effect's fifteen slots to properties, with the two voices in pairs. It
 * defines its own scales for pitch, fine tune, pan and delay, and reuses the ChorusParams depth
 * scale for levels and MonoDelayParams for feedback and notes.
 */
package lorviDex.effects11;

import lorviDex.observe.Property;

public class DualPitchParams extends ParamGroup<EffectUnit> {
    public DualPitchParams(EffectUnit channel) {
        super(channel, 1);
    }

    @Override
    public void reset() {
        addNamedProperty("pitch1", pitchParam(module.params[0], "Pitch 1"));
        addNamedProperty("pitch2", pitchParam(module.params[1], "Pitch 2"));
        addNamedProperty("fine1", fineParam(module.params[2], "Fine 1"));
        addNamedProperty("fine2", fineParam(module.params[3], "Fine 2"));
        // Levels reuse the 0 to 100 percent depth scale.
        addNamedProperty("level1", ChorusParams.depthParam(module.params[4], "Level 1"));
        addNamedProperty("level2", ChorusParams.depthParam(module.params[5], "Level 2"));
        addNamedProperty("pan1", panParam(module.params[6], "Pan 1"));
        addNamedProperty("pan2", panParam(module.params[7], "Pan 2"));
        // Delays use the local 0.1 to 400 ms scale, not msParam.
        addNamedProperty("delay1", refreshNode(module.params[8], "Delay 1"));
        addNamedProperty("delay2", refreshNode(module.params[9], "Delay 2"));
        addNamedProperty("feedback1", MonoDelayParams.percentParam(module.params[10], "Feedback 1"));
        addNamedProperty("feedback2", MonoDelayParams.percentParam(module.params[11], "Feedback 2"));
        addNamedProperty("bpmSync", module.params[12].createOnOffParam("BPM Sync"));
        addNamedProperty("note1", MonoDelayParams.refreshNode(module.params[13], "Note 1"));
        addNamedProperty("note2", MonoDelayParams.refreshNode(module.params[14], "Note 2"));
    }

    public static Property<Float> refreshNode(ParamFactory paramFactory, String name) {
        // Spreads 0.1 to 400 ms over the integers 0 to 127, a step of (400 - 0.1) / 127, about
        // 3.15 ms.
        return paramFactory.createIntParam(name, 0.1f, 400.0f, 0, 127, false, " ms", 0, 0.5f);
    }

    public static Property<Float> panParam(ParamFactory paramFactory, String name) {
        // Shows -63 to 63 over the raw integers 0 to 126, one unit per step, because (63 + 63) /
        // 126 = 1.
        return paramFactory.createIntParam(name, -63.0f, 63.0f, 0, 126, false, "", 0, 1.0f);
    }

    public static Property<Float> pitchParam(ParamFactory paramFactory, String name) {
        // The offset is -24 and the scale is 48, so toNormalized(0) = (0 + 24) / 48 = 0.5, the
        // middle.
        return paramFactory.createIntParam(name, -24.0f, 24.0f, -24, 24, false, "", 0, 1.0f);
    }

    public static Property<Float> fineParam(ParamFactory paramFactory, String name) {
        // The offset is -50 and the scale is 100, so a value of 0 normalizes to 0.5.
        return paramFactory.createIntParam(name, -50.0f, 50.0f, -50, 50, false, "", 0, 1.0f);
    }

    @Override
    public final String getLabel() {
        return "DualPitch";
    }

    @Override
    public final String getCategory() {
        return "Pitch";
    }
}
