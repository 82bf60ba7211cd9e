/*
 * Binds a chorus effect's six parameter slots to properties under the Modulation category. It also
 * supplies static builders for frequency, depth and modulation delay that FlangerParams,
 * PhaserParams and DualPitchParams reuse. reset reads module.params by fixed index, so each index
 * must match the unit's slot layout.
 */
package lorviDex.effects11;

import lorviDex.observe.Property;
import lorviDex.channel6.Params;

public class ChorusParams extends ParamGroup<EffectUnit> {

    public ChorusParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public void reset() {
        // Frequency is added as a typed property under Params.frequency rather than by name.
        lorviDex.observe.Property p = freqParam(module.params[0], "Freq");
        addTypedProperty(Params.frequency, p);
        // PM Depth reads slot 2 and AM Depth reads slot 1, so these are added out of slot order.
        addNamedProperty("pmDepth", depthParam(module.params[2], "PM Depth"));
        addNamedProperty("amDepth", depthParam(module.params[1], "AM Depth"));
        addNamedProperty("modDelay", refreshNode(module.params[3], "Mod. Delay"));
        addNamedProperty("bpmSync", module.params[4].createOnOffParam("BPM Sync"));
        addNamedProperty("note", MonoDelayParams.refreshNode(module.params[5], "Note"));
    }

    @Override
    public final String getLabel() {
        return "Chorus";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }

    public static Property<Float> refreshNode(ParamFactory paramFactory, String label) {
        // Maps 0 to 50 ms onto the integers 0 to 127 with byChoice set, so createIntParam builds
        // an IntMapping.
        return paramFactory.createIntParam(
        label,
        0.0f,
        50.0f,
        0,
        127,
        true,
        " ms",
        1,
        0.0f);
    }

    public static Property<Float> depthParam(ParamFactory paramFactory, String label) {
        // Maps 0 to 100 percent onto 101 integers through a StepMapping, whose step is (100 - 0) /
        // (100 - 0) = 1.
        return paramFactory.createIntParam(label, 0.0f, 100.0f, 0, 100, false, " %", 0, 0.5f);
    }

    public static lorviDex.observe.Property<Float> freqParam(ParamFactory paramFactory, String label) {
        // Five bands feed a LinearMapping over 0 to 127, so a normalized 0.5 becomes round(0.5 *
        // 127) + 0 = 64.
        return paramFactory.floatParam(new LinearMapping(new lorviDex.scales.RatioCurve.Band[]{
        new lorviDex.scales.RatioCurve.Band(0.0f, 3.0f, 0.04f),
        new lorviDex.scales.RatioCurve.Band(3.0f, 3.7f, 0.07500000000000001f),
        new lorviDex.scales.RatioCurve.Band(3.7f, 6.0f, 0.17f),
        new lorviDex.scales.RatioCurve.Band(6.0f, 6.0f, 0.33f),
        new lorviDex.scales.RatioCurve.Band(17.0f, 39.7f, 0.8f)}, 0, 127, " Hz", 1, label));
    }
}
