/*
 * Binds an automatic compressor to raw bands 0 to 4 of its DynamicsProcessor: threshold, stepped
 * ratio, attack, release and an auto switch registered as "auto". The key curve is LinearToDb60,
 * and the curve display reads threshold, ratio, attack and release.
 */
package lorviDex.dynamics6;

import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.AutoAttackParam;
import lorviDex.params5.AutoReleaseParam;
import lorviDex.params5.AutoThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class AutoCompressor extends SectionBase {
    public final Property<Boolean> autoMode;

    /**
     * Package-private, so only code in this package can build it.
     */
    AutoCompressor(DynamicsProcessor dynamicsProcessor) {
        super(dynamicsProcessor);

        setThreshold(dynamicsProcessor.rawBands[0].floatParam(new AutoThresholdParam()));
        // Thirteen rising ratio steps from 1.1 to 10; bindSteps selects among them by position on
        // band 1.
        float[] defaultRatios = {1.1f, 1.2f, 1.3f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f, 6.0f, 8.0f, 10.0f};
        setRatio(dynamicsProcessor.rawBands[1].bindSteps(defaultRatios, "Ratio"));
        setAttack(dynamicsProcessor.rawBands[2].floatParam(new AutoAttackParam()));
        setRelease(dynamicsProcessor.rawBands[3].floatParam(new AutoReleaseParam()));
        autoMode = dynamicsProcessor.rawBands[4].bindSwitch(null, 0, 1);
        addNamedProperty("auto", autoMode);
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(getThreshold(), getRatio(), getAttack(), getRelease());
    }
}
