/*
 * Binds a bias-style input stage to raw bands 0 to 3: input gain, threshold, a transition time and
 * a bias amount. Its key curve is a plain linear scale, and the curve display reads threshold and
 * input gain.
 */
package lorviDex.dynamics6;

import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.params5.BiasParam;
import lorviDex.params5.InputGainParam;
import lorviDex.params5.ThresholdParam;
import lorviDex.params5.TimeParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class BiasedInput extends SectionBase {
    public final Property<Float> inputGain;
    public final Property<Float> transition;
    public final Property<Float> bias;

    public BiasedInput(DynamicsProcessor proc) {
        super(proc);

        inputGain = proc.rawBands[0].floatParam(new InputGainParam());
        // Also registered under the shared typed input gain key, labelled "Input".
        addTypedProperty(Params.DynamicsParams.inputGain, this.inputGain).label = "Input";

        setThreshold(proc.rawBands[1].floatParam(new ThresholdParam()));

        transition = proc.rawBands[2].floatParam(new TimeParam());
        addNamedProperty("t", this.transition);

        bias = proc.rawBands[3].floatParam(new BiasParam());
        addNamedProperty("bias", this.bias);
    }

    @Override
    public final ValueRange createKeyFactory() {
        // Linear key curve: 1.0 maps to -19 and 0.5 maps to -9.5.
        return (f) -> f * -19.0f;
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(new Property[]{this.getThreshold(), this.inputGain});
    }
}
