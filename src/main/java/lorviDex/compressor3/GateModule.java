/*
 * Binds six slots of an EqSectionBase as a gate: threshold (handed to the base as the control),
 * range, hold, release, a fast switch and a GATE/EXP mode. It reports no bands. getRange,
 * getBandCount and getParameters are final, so subclasses keep this range, band count and
 * parameter order.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.StandardCurve;
import lorviDex.effects.EffectKeys;
import lorviDex.observe.Property;
import lorviDex.params5.GateHoldParam;
import lorviDex.params5.GateRangeParam;
import lorviDex.params5.GateReleaseParam;
import lorviDex.params5.GateThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class GateModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> level;
    public final Property<Boolean> fast;

    public GateModule(EqSectionBase inner) {
        super(inner);
        addControl(inner.rawBands[0].floatParam(new GateThresholdParam()));
        level = inner.rawBands[1].floatParam(new GateRangeParam());
        addTypedProperty(EffectKeys.DynamicsParams.range, level);
        setHoldTime(inner.rawBands[2].floatParam(new GateHoldParam()));
        setRelease(inner.rawBands[3].floatParam(new GateReleaseParam()));
        // The switch is bound with a null label and the values 0 and 1, the same call shape as the
        // other switches in this package.
        this.fast = inner.rawBands[4].bindSwitch(null, 0, 1);
        addNamedProperty("fast", fast);
        setMode(inner.rawBands[5].bindChoice(new String[]{"GATE", "EXP"}, "Mode"));
    }

    @Override public ValueRange createKeyFactory() {
        return new StandardCurve();
    }

    @Override public final Property<Float> getRange() {
        return level;
    }

    @Override public final int getBandCount() {
        return 0;
    }

    @Override public final List<Property<Float>> getParameters() {
        // Callers see the parameters in this order: input level, range, hold, release.
        return Lists.of(getInputLevel(), level, getHold(), getRelease());
    }
}
