/*
 * Binds three slots of an EqSectionBase to attack, hold and output through the base setters. It
 * reports three bands and lists the same three values, read back through the base getters, as its
 * parameters.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.StandardCurve;
import lorviDex.observe.Property;
import lorviDex.params5.MixAttackParam;
import lorviDex.params5.MixHoldParam;
import lorviDex.params5.MixOutputParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;

import java.util.List;

public final class MixModule extends AbstractBandSection<EqSectionBase> {

    public MixModule(EqSectionBase inner) {
        super(inner);
        setAttack(inner.rawBands[0].floatParam(new MixAttackParam()));
        setHoldTime(inner.rawBands[1].floatParam(new MixHoldParam()));
        setGain(inner.rawBands[2].floatParam(new MixOutputParam()));
    }

    @Override public DbCurve createKeyFactory() {
        return new StandardCurve();
    }

    /**
     * Three matches the three slots bound in the constructor.
     */
    @Override public int getBandCount() {
        return 3;
    }

    @Override public List<Property<Float>> getParameters() {
        return Lists.of(
                getAttack(),
                getHold(),
                getGain()
        );
    }
}
