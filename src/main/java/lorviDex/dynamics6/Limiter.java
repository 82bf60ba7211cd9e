/*
 * Binds a limiter section to raw bands 0 to 6. Threshold, stepped ratio, attack and release go
 * through the base setters; a second limit threshold, a second release and an auto switch are
 * registered under names. Both release controls use LimiterReleaseParam, so they share one scale.
 * The curve display reads all six float controls.
 */
package lorviDex.dynamics6;

import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.LimitThresholdParam;
import lorviDex.params5.LimiterAttackParam;
import lorviDex.params5.LimiterReleaseParam;
import lorviDex.params5.LimiterThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class Limiter extends SectionBase {
    public final Property<Boolean> autoEnabled;
    public final Property<Float> limitThreshold;
    public final Property<Float> limitRelease;

    Limiter(DynamicsProcessor dynamicsProcessor) {
        super(dynamicsProcessor);

        setThreshold(dynamicsProcessor.rawBands[0].floatParam(new LimiterThresholdParam()));
        // Seventeen rising ratio steps from 1.1 to 100.
        float[] ratioValues = {1.1f, 1.2f, 1.3f, 1.5f, 1.7f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f, 6.0f, 8.0f, 10.0f, 20.0f, 50.0f, 100.0f};
        setRatio(dynamicsProcessor.rawBands[1].bindSteps(ratioValues, "Ratio"));
        setAttack(dynamicsProcessor.rawBands[2].floatParam(new LimiterAttackParam()));
        setRelease(dynamicsProcessor.rawBands[3].floatParam(new LimiterReleaseParam()));
        // Separate from the threshold on band 0; it is registered as "limitThr", the same name
        // ChannelDynamics uses for its limiter threshold.
        limitThreshold = dynamicsProcessor.rawBands[4].floatParam(new LimitThresholdParam());
        addNamedProperty("limitThr", limitThreshold);
        limitRelease = dynamicsProcessor.rawBands[5].floatParam(new LimiterReleaseParam());
        addNamedProperty("limitRel", limitRelease);
        autoEnabled = dynamicsProcessor.rawBands[6].bindSwitch(null, 0, 1);
        addNamedProperty("auto", autoEnabled);
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        // The auto switch is the only bound control left out of this list.
        return Lists.of(new Property[]{this.getThreshold(), this.getRatio(), this.getAttack(), this.getRelease(), this.limitThreshold, this.limitRelease});
    }
}
