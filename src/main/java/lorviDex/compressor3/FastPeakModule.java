/*
 * Exposes four slots of a GateModule2 as a fast/peak detector section. Slot 0 becomes the base
 * control, slot 1 the detector range, and slots 2 and 3 on/off switches registered by name. The
 * section reports no bands and uses a peak key curve.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.PeakCurve;
import lorviDex.effects.EffectKeys;
import lorviDex.observe.Property;
import lorviDex.params5.AttackParam;
import lorviDex.params5.ReleaseParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;
import lorviDex.bindings.OnOffParam;

import java.util.List;

public final class FastPeakModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> detector;
    public final Property<Boolean> fast;
    public final Property<Boolean> peak;

    FastPeakModule(GateModule2 inner) {
        super(inner);
        // Slot 0 is handed to the base class and is not kept in a field here.
        addControl(inner.rawBands[0].floatParam(new AttackParam()));
        detector = inner.rawBands[1].floatParam(new ReleaseParam());
        addTypedProperty(EffectKeys.DynamicsParams.range, detector);
        fast = inner.rawBands[2].createOnOffParam("Fast");
        addNamedProperty("fast", fast);
        peak = inner.rawBands[3].createOnOffParam("Peak");
        addNamedProperty("peak", peak);
    }

    @Override public DbCurve createKeyFactory() {
        return new PeakCurve();
    }

    @Override public int getBandCount() {
        return 0;
    }

    /**
     * The boolean switches are wrapped in OnOffParam so they fit the float parameter list after
     * the input level and the detector.
     */
    @Override public List<Property<Float>> getParameters() {
        return Lists.of(getInputLevel(), detector,
                new OnOffParam(fast),
                new OnOffParam(peak));
    }
}
