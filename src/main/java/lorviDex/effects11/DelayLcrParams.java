/*
 * Binds a three-tap delay's sixteen slots in order: four delay times, feedback, three filter
 * controls, three levels, BPM sync and four notes. Time, feedback and note builders come from
 * MonoDelayParams and the filter builders from ReverbHdBase. Changing those helpers changes this
 * group as well.
 */
package lorviDex.effects11;

public final class DelayLcrParams extends ParamGroup<EffectUnit> {

    public DelayLcrParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public final void reset() {
        // Each of the four times, including the feedback delay, goes up to 2700 ms.
        addNamedProperty("tl", MonoDelayParams.msParam(module.params[0], "Delay L", 2700.0f));
        addNamedProperty("timeC", MonoDelayParams.msParam(module.params[1], "Delay C", 2700.0f));
        addNamedProperty("tr", MonoDelayParams.msParam(module.params[2], "Delay R", 2700.0f));
        addNamedProperty("timeFb", MonoDelayParams.msParam(module.params[3], "FB Delay", 2700.0f));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[4], "Feedback"));
        // Slots 5 to 7 use the same filter builders as the reverbs and the other delays.
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[5]));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[6]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[7]));
        // The three levels share one 0 to 100 scale with no unit.
        addNamedProperty("levelL", refreshNode(module.params[8], "Level L"));
        addNamedProperty("levelC", refreshNode(module.params[9], "Level C"));
        addNamedProperty("levelR", refreshNode(module.params[10], "Level R"));
        addNamedProperty("bpmSync", module.params[11].createOnOffParam("BPM Sync"));
        // Each note uses the 15-step note scale from MonoDelayParams.
        addNamedProperty("noteL", MonoDelayParams.refreshNode(module.params[12], "Note L"));
        addNamedProperty("noteC", MonoDelayParams.refreshNode(module.params[13], "Note C"));
        addNamedProperty("noteR", MonoDelayParams.refreshNode(module.params[14], "Note R"));
        addNamedProperty("noteFb", MonoDelayParams.refreshNode(module.params[15], "Note FB"));
    }

    public static lorviDex.observe.Property<Float> refreshNode(ParamFactory paramFactory, String name) {
        // Builds a StepMapping from 0 to 100 over 100 integer steps, one unit per step.
        return paramFactory.createIntParam(name, 0.0f, 100.0f, 0, 100, false, "", 0, 1.0f);
    }

    @Override
    public final String getLabel() {
        return "DelayLCR";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
