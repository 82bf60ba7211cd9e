/*
 * Binds a four-control compressor to raw bands starting at base: threshold on a -40 to 0 range,
 * stepped ratio, stepped attack and a release choice. The DynamicsProcessor constructor delegates
 * with base 0, which compiles because a DynamicsProcessor is an EqSectionBase. Release is left out
 * of the curve display.
 */
package lorviDex.dynamics6;

import lorviDex.bindings.FilterSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.params.RangeParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class ReleaseControl extends SectionBase {
    public final Property<Integer> releaseMode;

    public ReleaseControl(DynamicsProcessor proc) {
        this(proc, 0);
    }

    public ReleaseControl(EqSectionBase eq, int base) {
        super(eq);

        setThreshold(eq.rawBands[base].floatParam(new ThresholdScale()));
        float[] ratios = {1.5f, 2.0f, 3.0f, 4.0f, 5.0f, 10.0f};
        setRatio(eq.rawBands[base + 1].bindSteps(ratios, "Ratio"));

        float[] attacks = {0.1f, 0.3f, 1.0f, 3.0f, 10.0f, 30.0f};
        setAttack(eq.rawBands[base + 2].bindSteps(attacks, "Attack"));

        // Index 5, AUTO, is the only non-numeric release choice.
        String[] mode4 = {"0.1", "0.2", "0.4", "0.8", "1.6", "AUTO"};
        releaseMode = eq.rawBands[base + 3].bindChoice(mode4, "Release");
        // FilterSection wraps the integer choice so it fits the release setter.
        setRelease(new FilterSection(releaseMode));
    }

    @Override public ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override
    public final List<Property<Float>> getCurveParams() {
        return Lists.of(getThreshold(), getRatio(), getAttack());
    }

    static final class ThresholdScale extends RangeParam {
        public ThresholdScale() {
            // Threshold runs from -40 to 0 in 0.5 steps; formatValue shows toValue(f) through
            // Formatter2.formatDecimal, and formatWithUnit appends " dB".
            super(-40.0f, 0.0f, 0.5f);
            factor = 1.0f;
            name = "Thr";
        }

        @Override
        public final String formatWithUnit(float f) {
            return formatValue(f) + " dB";
        }

        @Override
        public final String formatValue(float f) {
            return Formatter2.formatDecimal(toValue(f), 1, false);
        }
    }
}
