/*
 * A minimal compressor: it binds only threshold (band 0) and a stepped ratio (band 1) of its
 * DynamicsProcessor, uses a LinearToDb60 key curve and draws its curve from those two.
 */
package lorviDex.dynamics6;

import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.StandardThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class Compressor extends SectionBase {

    Compressor(DynamicsProcessor dynamicsProcessor) {
        super(dynamicsProcessor);

        setThreshold(dynamicsProcessor.rawBands[0].floatParam(new StandardThresholdParam()));
        float[] defaultValues = {1.1f, 1.2f, 1.3f, 1.5f, 1.7f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f, 6.0f, 8.0f, 10.0f, 20.0f, 50.0f};
        // Sixteen rising ratio steps, bound under the label "Comp" rather than "Ratio".
        setRatio(dynamicsProcessor.rawBands[1].bindSteps(defaultValues, "Comp"));
    }

    @Override
    public final int getBandCount() {
        // Reports four bands, although this class binds only two.
        return 4;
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
