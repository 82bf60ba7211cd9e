/*
 * Binds an advanced compressor's controls to the first eight raw bands of its DynamicsProcessor,
 * one slot per control in constructor order: threshold, ratio, attack, release, three switches and
 * a gain-reduction limit. The core four controls go through the base setters. Each extra control
 * is also registered under a name with addNamedProperty. The key curve is LinearToDb60, and only
 * threshold and ratio feed the curve display.
 */
package lorviDex.dynamics6;

import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.AdvancedAttackParam;
import lorviDex.params5.AdvancedReleaseParam;
import lorviDex.params5.AdvancedThresholdParam;
import lorviDex.params5.GrLimitParam;
import lorviDex.scales.SteppedParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.FloatArrays;
import lorviDex.util.Lists;

import java.util.List;

public final class AdvancedCompressor extends SectionBase {
    public final Property<Boolean> autoFast;
    public final Property<Boolean> antiLog;
    public final Property<Boolean> grLimitOn;
    public final Property<Float> grLimit;

    public AdvancedCompressor(DynamicsProcessor dynamicsProcessor) {
        super(dynamicsProcessor);

        setThreshold(dynamicsProcessor.rawBands[0].floatParam(new AdvancedThresholdParam()));
        // Twelve ratio steps: the rising positive entries are followed by five negative ones, so
        // the step order is not sorted by value.
        float[] defaultRatios = {1.2f, 1.3f, 1.6f, 2.0f, 3.0f, 5.0f, 10.0f, -0.3f, -1.0f, -2.0f, -3.0f, -4.0f};
        SteppedParam ratioScale = new SteppedParam("Ratio", defaultRatios, "") {
            @Override
            public final float normalize(float f) {
                return FloatArrays.interpolate(steps, f) / scale;
            }
        };
        setRatio(dynamicsProcessor.rawBands[1].floatParam(ratioScale));

        setAttack(dynamicsProcessor.rawBands[2].floatParam(new AdvancedAttackParam()));
        setRelease(dynamicsProcessor.rawBands[3].floatParam(new AdvancedReleaseParam()));

        // Slots 4 to 6 are plain switches bound with the same arguments; they differ only in band
        // index and registered name.
        autoFast = dynamicsProcessor.rawBands[4].bindSwitch(null, 0, 1);
        addNamedProperty("autoFast", autoFast);

        antiLog = dynamicsProcessor.rawBands[5].bindSwitch(null, 0, 1);
        addNamedProperty("antiLog", antiLog);

        grLimitOn = dynamicsProcessor.rawBands[6].bindSwitch(null, 0, 1);
        addNamedProperty("grLimitOn", grLimitOn);

        grLimit = dynamicsProcessor.rawBands[7].floatParam(new GrLimitParam());
        addNamedProperty("grLimit", grLimit);
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(this.getThreshold(), this.getRatio());
    }
}
