/*
 * Binds two slots of a GateModule2: slot 0 as the level control handed to the base class, and slot
 * 1 as a slowRelease switch registered by name. It reports no bands and lists only the input level
 * as a float parameter, because the switch is boolean.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.StandardCurve;
import lorviDex.observe.Property;
import lorviDex.params5.LevelParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;

import java.util.List;

public final class SlowReleaseModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Boolean> slowRelease;

    SlowReleaseModule(GateModule2 inner) {
        super(inner);
        addControl(inner.rawBands[0].floatParam(new LevelParam()));
        slowRelease = inner.rawBands[1].bindSwitch(null, 0, 1);
        addNamedProperty("slowRelease", slowRelease);
    }

    @Override public int getBandCount() {
        return 0;
    }

    @Override public DbCurve createKeyFactory() {
        return new StandardCurve();
    }

    @Override public List<Property<Float>> getParameters() {
        return Lists.of(getInputLevel());
    }
}
