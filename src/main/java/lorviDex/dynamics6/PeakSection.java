/*
 * Binds a peak-style section to five raw bands starting at base: threshold, stepped ratio, fast
 * switch, release and peak switch. No attack is set. The key curve is LinearToDb60, and the curve
 * display reads threshold, ratio and release.
 */
package lorviDex.dynamics6;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.PeakReleaseParam;
import lorviDex.params5.PeakThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class PeakSection extends SectionBase {
    public final Property<Boolean> fastMode;
    public final Property<Boolean> peakMode;

    /**
     * base + 4 must be a valid index into rawBands, or construction throws
     * ArrayIndexOutOfBoundsException.
     */
    public PeakSection(EqSectionBase eqSectionBase, int base) {
        super(eqSectionBase);

        setThreshold(eqSectionBase.rawBands[base].floatParam(new PeakThresholdParam()));

        float[] ratios = {1.1f, 1.2f, 1.3f, 1.5f, 1.7f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f, 6.0f, 8.0f, 10.0f, 20.0f, 50.0f, 100.0f};
        setRatio(eqSectionBase.rawBands[base + 1].bindSteps(ratios, "Ratio"));

        fastMode = eqSectionBase.rawBands[base + 2].bindSwitch(null, 0, 1);
        addNamedProperty("fast", fastMode);

        // Release sits on base + 3, after the fast switch, so the slot order differs from the
        // setter order.
        setRelease(eqSectionBase.rawBands[base + 3].floatParam(new PeakReleaseParam()));

        peakMode = eqSectionBase.rawBands[base + 4].bindSwitch(null, 0, 1);
        addNamedProperty("peak", peakMode);
    }

    @Override
    public ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(getThreshold(), getRatio(), getRelease());
    }
}
