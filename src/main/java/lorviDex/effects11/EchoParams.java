/*
 * Binds a stereo echo's fifteen slots. It has a delay and a feedback delay for each side, left,
 * right and cross feedback, three filter controls, BPM sync and four notes. All builders come from
 * MonoDelayParams and ReverbHdBase.
 */
package lorviDex.effects11;

public class EchoParams extends ParamGroup<EffectUnit> {

    public EchoParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public void reset() {
        // Each of the four times is capped at 1350 ms, half the 2700 ms the other delays use.
        addNamedProperty("tl", MonoDelayParams.msParam(module.params[0], "Delay L", 1350.0f));
        addNamedProperty("tr", MonoDelayParams.msParam(module.params[1], "Delay R", 1350.0f));
        addNamedProperty("timeFbL", MonoDelayParams.msParam(module.params[2], "Delay FB L", 1350.0f));
        addNamedProperty("timeFbR", MonoDelayParams.msParam(module.params[3], "Delay FB R", 1350.0f));
        addNamedProperty("fbkL", MonoDelayParams.percentParam(module.params[4], "Feedback L"));
        addNamedProperty("fbkR", MonoDelayParams.percentParam(module.params[5], "Feedback R"));
        // The cross feedback uses the same -99 to 99 percent scale as the per-side feedbacks.
        addNamedProperty("fbkX", MonoDelayParams.percentParam(module.params[6], "Feedback X"));
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[7]));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[8]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[9]));
        addNamedProperty("bpmSync", module.params[10].createOnOffParam("BPM Sync"));
        // Each note uses the 15-step note scale.
        addNamedProperty("noteL", MonoDelayParams.refreshNode(module.params[11], "Note L"));
        addNamedProperty("noteR", MonoDelayParams.refreshNode(module.params[12], "Note R"));
        addNamedProperty("noteFbL", MonoDelayParams.refreshNode(module.params[13], "Note FB L"));
        addNamedProperty("noteFbR", MonoDelayParams.refreshNode(module.params[14], "Note FB R"));
    }

    @Override
    public final String getLabel() {
        return "Echo";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
