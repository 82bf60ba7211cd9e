/*
 * Defines the parameter set for a family of reverb effects: reset registers named properties, each
 * built from one slot of module.params. The static builders are also used by other effects in the
 * package, so their filter and ratio controls match these. Subclasses change the label and may add
 * properties after calling this reset.
 */
package lorviDex.effects11;

public class ReverbHdBase extends lorviDex.effects11.ParamGroup<EffectUnit> {
    /**
     * When false, no loRatio property is registered and params[7] is never read.
     */
    private final boolean hasLowRatio;

    public ReverbHdBase(EffectUnit config, boolean hasLowRatio) {
        super(config, 2);
        this.hasLowRatio = hasLowRatio;
    }

    @Override
    public void reset() {
        // Slots are not taken in order: room size comes from slot 1 and decay from slot 0, so the
        // property names, not the slot order, define the layout.
        addNamedProperty("roomSize", module.params[1].createIntParam("Room Size", 0f, 4f, 0, 4, false, "", 0, 0f));
        addNamedProperty("decay", makeRevTimeParam(module.params[0]));
        addNamedProperty("pDly", refreshNode(module.params[2], "Init Delay"));
        if (hasLowRatio) {
            addNamedProperty("loRatio", makeLowRatioParam(module.params[7]));
        }
        addNamedProperty("hiRatio", makeHighRatioParam(module.params[4]));
        addNamedProperty("lc", attachProperty(module.params[5]));
        addNamedProperty("hi", propagateRemove(module.params[6]));
        // The damping frequency uses bands running from 1 up to 20, each starting where the
        // previous one ends.
        addNamedProperty("hiDampFreq", module.params[3].floatParam(
            new LinearMapping(new lorviDex.scales.RatioCurve.Band[]{
                    new lorviDex.scales.RatioCurve.Band(1f, 1.2f, 0.1f),
                    new lorviDex.scales.RatioCurve.Band(1.2f, 2.2f, 0.2f),
                    new lorviDex.scales.RatioCurve.Band(2.2f, 2.8f, 0.3f),
                    new lorviDex.scales.RatioCurve.Band(2.8f, 4f, 0.4f),
                    new lorviDex.scales.RatioCurve.Band(4f, 5f, 0.5f),
                    new lorviDex.scales.RatioCurve.Band(5f, 5.6f, 0.6f),
                    new lorviDex.scales.RatioCurve.Band(5.6f, 7f, 0.7f),
                    new lorviDex.scales.RatioCurve.Band(7f, 12f, 1f),
                    new lorviDex.scales.RatioCurve.Band(12f, 20f, 2f),
            }, 34, 60, " kHz", 1, "Damp Freq")));
    }

    /**
     * Builds the control labelled HPF on the given slot; StereoDelayEffect registers it under the
     * same lc name as reset does.
     */
    public static lorviDex.observe.Property<Float> attachProperty(ParamFactory param) {
        return param.createIntParam("HPF", 20f, 8000f, 0, 104, true, " Hz", 0, 0f);
    }

    public static lorviDex.observe.Property<Float> propagateRemove(ParamFactory param) {
        return param.createIntParam("LPF", 50f, 16500f, 16, 117, true, " Hz", 0, 1f);
    }

    public static lorviDex.observe.Property<Float> makeLowRatioParam(ParamFactory param) {
        return param.createIntParam("Low Ratio", 0.1f, 2.4f, 1, 24, false, "", 1, 0.5f);
    }

    public static lorviDex.observe.Property<Float> makeHighRatioParam(ParamFactory param) {
        return param.createIntParam("High Ratio", 0.1f, 1f, 1, 10, false, "", 1, 0.5f);
    }

    public static lorviDex.observe.Property<Float> refreshNode(ParamFactory param, String label) {
        return param.createIntParam(label, 0.1f, 200f, 0, 127, false, " ms", 1, 0f);
    }

    public static lorviDex.observe.Property<Float> makeRevTimeParam(ParamFactory param) {
        // Reverb time bands run from 0.3 to 30, each starting where the previous one ends, in the
        // same band form as the damping mapping in reset.
        return param.floatParam(new LinearMapping(new lorviDex.scales.RatioCurve.Band[]{
                new lorviDex.scales.RatioCurve.Band(0.3f, 5f, 0.1f),
                new lorviDex.scales.RatioCurve.Band(5f, 10f, 0.5f),
                new lorviDex.scales.RatioCurve.Band(10f, 20f, 1f),
                new lorviDex.scales.RatioCurve.Band(20f, 30f, 5f),
        }, 0, 69, " s", 1, "Rev Time"));
    }

    @Override
    public String getLabel() {
        return "RevHDHall";
    }

    /**
     * Final, so every subclass reports the Reverb category while only the label varies.
     */
    @Override
    public final String getCategory() {
        return "Reverb";
    }
}
