/*
 * Binds six slots of an EqSectionBase: input (passed to the base as the control), target, speed, a
 * ratio choice wrapped in a FilterSection, hold time, and an output registered under the range
 * key. getRange returns the output. getParameters lists five values and leaves out the ratio.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.effects.EffectKeys;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.params5.SpeedParam;
import lorviDex.params5.RatioChoiceParam;
import lorviDex.params5.TargetHoldParam;
import lorviDex.params5.TargetInputParam;
import lorviDex.params5.TargetOutputParam;
import lorviDex.params5.TargetParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;
import lorviDex.bindings.FilterSection;

import java.util.List;

public final class TargetSpeedModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> target;
    public final Property<Float> speed;
    public final Property<Float> output;

    public TargetSpeedModule(EqSectionBase inner) {
        super(inner);
        addControl(inner.rawBands[0].floatParam(new TargetInputParam()));
        target = inner.rawBands[1].floatParam(new TargetParam());
        addNamedProperty("target", target);
        speed = inner.rawBands[2].floatParam(new SpeedParam());
        addNamedProperty("speed", speed);
        // Raw Property type; the speed ratios show as five labels with a scale built by
        // RatioChoiceParam.
        Property filter = inner.rawBands[3].bindAssistedChoice(
                new String[]{"2.0", "4.0", "8.0", "20.0", "100.0"},
                TargetSpeedModule::createSpeedParam);
        // The FilterSection wrapper lets the choice be set as the ratio control.
        setRatio(new FilterSection(filter));
        setHoldTime(inner.rawBands[4].floatParam(new TargetHoldParam()));
        output = inner.rawBands[5].floatParam(new TargetOutputParam());
        addTypedProperty(EffectKeys.DynamicsParams.range, output);
    }

    @Override public DbCurve createKeyFactory() {
        // 0.5 maps to 10 and 1.0 to 20.
        return f1 -> f1 * 20f;
    }

    @Override public Property<Float> getRange() {
        return output;
    }

    @Override public List<Property<Float>> getParameters() {
        return Lists.of(
                getInputLevel(),
                target,
                speed,
                getHold(),
                output
        );
    }

    /**
     * Supplier passed to bindAssistedChoice; each call builds a new RatioChoiceParam.
     */
    private static Choices createSpeedParam() {
        return new RatioChoiceParam();
    }
}
