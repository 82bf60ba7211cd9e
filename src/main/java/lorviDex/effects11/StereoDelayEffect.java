/*
 * Registers the parameters of a two-channel delay, one property per module.params slot from 0 to
 * 9. Delay, feedback and note controls come from MonoDelayParams, and the filter and ratio
 * controls come from the reverb builders.
 */
package lorviDex.effects11;

public class StereoDelayEffect extends lorviDex.effects11.ParamGroup<EffectUnit> {
    public StereoDelayEffect(EffectUnit config) {
        super(config, 1);
    }

    @Override
    public void reset() {
        addNamedProperty("tl", MonoDelayParams.msParam(module.params[0], "Delay L", 2700f));
        addNamedProperty("tr", MonoDelayParams.msParam(module.params[1], "Delay R", 2700f));
        addNamedProperty("fbkL", MonoDelayParams.percentParam(module.params[2], "Feedback L"));
        addNamedProperty("fbkR", MonoDelayParams.percentParam(module.params[3], "Feedback R"));
        // Reuses the ReverbHdBase builders under the same names hiRatio, lc and hi, so these
        // controls match the reverbs in label and range.
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[4]));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[5]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[6]));
        addNamedProperty("bpmSync", module.params[7].createOnOffParam("BPM Sync"));
        addNamedProperty("noteL", MonoDelayParams.refreshNode(module.params[8], "Note L"));
        addNamedProperty("noteR", MonoDelayParams.refreshNode(module.params[9], "Note R"));
    }

    @Override
    public final String getLabel() {
        return "StereoDelay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
