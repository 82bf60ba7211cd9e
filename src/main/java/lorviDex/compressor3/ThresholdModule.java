/*
 * Binds six slots of an EqSectionBase as a threshold section: level control, hysteresis, knee,
 * release, and two switches named fast and minus40Thr. The knee is registered under the range key
 * and returned by getRange. Keys are scaled by the three-segment ThresholdCurve.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.effects.EffectKeys;
import lorviDex.observe.Property;
import lorviDex.params5.HysteresisParam;
import lorviDex.params5.KneeParam;
import lorviDex.params5.ReleaseTimeParam;
import lorviDex.params5.ThresholdLevelParam;
import lorviDex.scales.DbCurve;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class ThresholdModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> hysteresis;
    public final Property<Float> knee2;
    public final Property<Boolean> fast;
    public final Property<Boolean> minus40Thr;

    public ThresholdModule(EqSectionBase inner) {
        super(inner);
        addControl(inner.rawBands[0].floatParam(new ThresholdLevelParam()));
        hysteresis = inner.rawBands[1].floatParam(new HysteresisParam());
        addNamedProperty("hysteresis", hysteresis);
        knee2 = inner.rawBands[2].floatParam(new KneeParam());
        addTypedProperty(EffectKeys.DynamicsParams.range, knee2);
        setRelease(inner.rawBands[3].floatParam(new ReleaseTimeParam()));
        fast = inner.rawBands[4].bindSwitch(null, 0, 1);
        addNamedProperty("fast", fast);
        minus40Thr = inner.rawBands[5].bindSwitch(null, 0, 1);
        addNamedProperty("minus40Thr", minus40Thr);
    }

    @Override public ValueRange createKeyFactory() {
        return new ThresholdModule.ThresholdCurve();
    }

    @Override
    public final Property<Float> getRange() {
        return knee2;
    }

    @Override public int getBandCount() {
        return 0;
    }

    @Override public List<Property<Float>> getParameters() {
        // Order as callers see it: input level, knee, hysteresis, release.
        return Lists.of(getInputLevel(), knee2, hysteresis,
                getRelease());
    }

    /** Piecewise linear mapping with three slopes. */
    public static final class ThresholdCurve implements DbCurve {
        @Override
        public final float toDb(float value) {
            float a =-15f;
            float b = 0.8f;
            // First segment: value * -15, kept while the result is at least -12, which holds up to
            // value 0.8. For example, 0.5 gives -7.5.
            float v = value * a;
            if (v>=-12) return v;
            // Middle segment: starts at -12 for value 0.8 and falls 16.8 per unit, so 1.0 gives
            // -15.36. It is kept down to -25, which is reached near value 1.574.
            float w = (value - b) * -16.8f - 12f;
            if (w >= -25) return w;
            // Steepest segment, 28 per unit, used past -25: 2.0 gives 0.421875 * -28 - 25 =
            // -36.8125.
            return (value - 1.578125f) * -28.0f - 25f;
        }
    }
}
