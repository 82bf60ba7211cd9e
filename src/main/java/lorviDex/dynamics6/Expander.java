/*
 * Binds an expander's threshold, ratio and easy switch to raw bands 0 to 2, with a custom stepped
 * ratio scale that shows 999 as infinity. Its key curve is ExpanderCurve, a four-band RatioCurve
 * spanning -40 to 0. The curve display reads threshold and ratio.
 */
package lorviDex.dynamics6;

import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.params5.ExpanderThresholdParam;
import lorviDex.scales.RatioCurve;
import lorviDex.scales.SteppedParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.FloatArrays;
import lorviDex.util.Lists;

import java.util.List;

public final class Expander extends SectionBase {
    public final Property<Boolean> easyFlag;

    public Expander(DynamicsProcessor dyn) {
        super(dyn);
        setThreshold(dyn.rawBands[0].floatParam(new ExpanderThresholdParam()));
        // Fifteen steps: ten rising entries ending at 999, then negative entries from -5 up to -1.
        float[] ratios = {1.1f, 1.2f, 1.5f, 2.0f, 3.0f, 4.0f, 5.0f, 7.0f, 10.0f, 50.0f, 999.0f, -5.0f, -3.0f, -2.0f, -1.0f};
        SteppedParam ratioKey = new SteppedParam("Ratio", ratios, "") {
            @Override
            public final float normalize(float f) {
                return FloatArrays.interpolate(steps, f) / scale;
            }

            @Override
            public final String formatValue(float f) {
                // Formats the stepped value rather than the raw position, so the infinity check
                // compares a ratio entry.
                float value = toValue(f);
                // 999 stands for an unlimited ratio
                if (value == 999.0f) {
                    return "\u221e";
                }
                return Formatter2.formatDecimal(value, 1, false);
            }
        };
        setRatio(dyn.rawBands[1].floatParam(ratioKey));

        easyFlag = dyn.rawBands[2].bindSwitch(null, 0, 1);
        addNamedProperty("easy", easyFlag);
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new ExpanderCurve();
    }

    @Override
    public final List<Property<Float>> getCurveParams() {
        return Lists.of(getThreshold(), getRatio());
    }

    public static final class ExpanderCurve extends RatioCurve implements ValueRange {
        public ExpanderCurve() {
            // Four contiguous bands from -40 to 0; the third number falls from 10 to 1 as the
            // bands move up.
            super(new Band[]{
                    new Band(-40.0f, -20.0f, 10.0f),
                    new Band(-20.0f, -10.0f, 5.0f),
                    new Band(-10.0f, -6.0f, 2.0f),
                    new Band(-6.0f, 0.0f, 1.0f)
            });
        }

        @Override
        public final float toDb(float fraction) {
            // The fraction is rescaled before lookup: 0 passes 1.0 to toValue, 0.7 passes 0.0, and
            // any fraction above 0.7 passes a negative value.
            return toValue(1.0f - fraction * -20.0f / -14.0f);
        }

        @Override
        public final String formatWithUnit(float f) {
            return null;
        }

        @Override
        public final String formatValue(float f) {
            return null;
        }
    }
}
