/*
 * Binds five slots of an EqSectionBase to drive, harmonics, color, trim and mix, registering each
 * under a name. The mix is exposed through getMix and kept out of the parameter list, which holds
 * the other four in slot order.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.StandardCurve;
import lorviDex.observe.Property;
import lorviDex.params5.ColorParam;
import lorviDex.params5.DriveParam;
import lorviDex.params5.HarmonicsParam;
import lorviDex.params5.TrimParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class SaturationModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> drive;
    public final Property<Float> harmonics;
    public final Property<Float> color;
    public final Property<Float> trim;
    public final Property<Float> mix2;

    public SaturationModule(EqSectionBase inner) {
        super(inner);
        drive = inner.rawBands[0].floatParam(new DriveParam());
        addNamedProperty("drive", drive);
        harmonics = inner.rawBands[1].floatParam(new HarmonicsParam());
        addNamedProperty("harmonics", harmonics);
        color = inner.rawBands[2].floatParam(new ColorParam());
        addNamedProperty("color", color);
        trim = inner.rawBands[3].floatParam(new TrimParam());
        addNamedProperty("trim", trim);
        // Unlike the other four slots, the mix uses the inner parameter set's own mix definition,
        // and it is registered as "mMix".
        mix2 = inner.rawBands[4].floatParam(inner.paramSet.mix);
        addNamedProperty("mMix", mix2);
    }

    @Override public final Property<Float> getMix() {
        return mix2;
    }

    /**
     * Uses the standard key curve rather than a linear lambda.
     */
    @Override public ValueRange createKeyFactory() {
        return new StandardCurve();
    }

    @Override public final int getBandCount() {
        return 3;
    }

    @Override public final List<Property<Float>> getParameters() {
        return Lists.of(
                drive,
                harmonics,
                color,
                trim
        );
    }
}
