/*
 * Registers the parameters of a modulation effect, reusing the chorus and delay builders for its
 * frequency, depth, modulation delay and note controls.
 */
package lorviDex.effects11;

public class SymphonicEffect extends lorviDex.effects11.ParamGroup<EffectUnit> {
    public SymphonicEffect(EffectUnit config) {
        super(config, 1);
    }

    @Override
    public void reset() {
        lorviDex.observe.Property<Float> freq = ChorusParams.freqParam(module.params[0], "Freq");
        // Frequency is registered under the shared Params.frequency key rather than a string name,
        // unlike the other properties here.
        addTypedProperty(lorviDex.channel6.Params.frequency, freq);
        addNamedProperty("depth", ChorusParams.depthParam(module.params[1], "Depth"));
        addNamedProperty("modDelay", ChorusParams.refreshNode(module.params[2], "Mod. Delay"));
        addNamedProperty("bpmSync", module.params[3].createOnOffParam("BPM Sync"));
        addNamedProperty("note", MonoDelayParams.refreshNode(module.params[4], "Note"));
    }

    @Override
    public final String getLabel() {
        return "Symphonic";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
