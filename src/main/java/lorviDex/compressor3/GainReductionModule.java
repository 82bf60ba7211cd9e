/*
 * Binds three consecutive slots, starting at an offset the caller gives, to gain, peak reduction
 * and a COMP/LIM mode, so the same section can sit at different positions in a module's bands. The
 * gain serves as both the input level and the first parameter.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.effects.EffectKeys;
import lorviDex.observe.Property;
import lorviDex.params5.NamedParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class GainReductionModule extends AbstractBandSection<EqSectionBase> {
    public final Property<Float> gain;
    public final Property<Float> peakReduction;
    public static final String[] modes = new String[]{"COMP", "LIM"};

    public GainReductionModule(EqSectionBase inner, int offset) {
        super(inner);
        gain = inner.rawBands[offset].floatParam(new NamedParam("Gain"));
        // The gain is labelled "Input" wherever its typed property is shown.
        addTypedProperty(EffectKeys.DynamicsParams.gain, gain).label ="Input";
        peakReduction = inner.rawBands[offset + 1].floatParam(new NamedParam("Peak Reduction"));
        addNamedProperty("peak", peakReduction);
        setMode(inner.rawBands[offset + 2].bindChoice(modes, "Mode"));
    }

    /**
     * Inverted linear key scale: 0.5 maps to -10 and 1.0 to -20.
     */
    @Override public ValueRange createKeyFactory() {
        return f1 -> f1* -20f;
    }

    @Override public final Property<Float> getInputLevel() {
        return gain;
    }

    @Override public final List<Property<Float>> getParameters() {
        return Lists.of(gain, peakReduction);
    }
}
