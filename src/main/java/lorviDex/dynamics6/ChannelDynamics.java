/*
 * Binds a channel strip's limiter and compressor to nine consecutive raw bands starting at offset,
 * so a strip can place it anywhere in its band list. The first four slots drive the limiter (on,
 * threshold, recovery, fast), and the next five drive the compressor (on, threshold, ratio,
 * recovery, fast). Only the compressor's threshold and ratio go through the base setters and feed
 * the curve display. Every other control is reached by its registered name.
 */
package lorviDex.dynamics6;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.ChannelCompThresholdParam;
import lorviDex.params5.ChannelLimitThresholdParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public class ChannelDynamics extends SectionBase {
    public final Property<Boolean> limitOn;
    public final Property<Float> limitThreshold;
    public final Property<Integer> limitRecovery;
    public final Property<Boolean> limitFast;
    public final Property<Boolean> compOn;
    public final Property<Integer> compRecovery;
    public final Property<Boolean> compFast;

    /**
     * offset + 8 must be a valid index into rawBands; a shorter array throws
     * ArrayIndexOutOfBoundsException during construction.
     */
    public ChannelDynamics(EqSectionBase eqSectionBase, int offset) {
        super(eqSectionBase);

        limitOn = eqSectionBase.rawBands[offset].bindSwitch(null, 0, 1);
        addNamedProperty("limitOn", this.limitOn);

        limitThreshold = eqSectionBase.rawBands[offset + 1].floatParam(new ChannelLimitThresholdParam());
        addNamedProperty("limitThr", this.limitThreshold);

        // Choice labels: the last two, A1 and A2, are non-numeric entries at indices 4 and 5.
        String[] recoveryValues = {"50", "100", "200", "800", "A1", "A2"};
        limitRecovery = eqSectionBase.rawBands[offset + 2].bindChoice(recoveryValues, "Recovery");
        addNamedProperty("limitRel", this.limitRecovery);

        limitFast = eqSectionBase.rawBands[offset + 3].bindSwitch(null, 0, 1);
        addNamedProperty("limitFast", this.limitFast);

        compOn = eqSectionBase.rawBands[offset + 4].bindSwitch(null, 0, 1);
        addNamedProperty("compOn", this.compOn);

        setThreshold(eqSectionBase.rawBands[offset + 5].floatParam(new ChannelCompThresholdParam()));

        float[] ratios = {1.5f, 2.0f, 3.0f, 4.0f, 6.0f};
        setRatio(eqSectionBase.rawBands[offset + 6].bindSteps(ratios, "Ratio"));

        // The compressor's recovery list has different numeric entries from the limiter's but ends
        // with the same A1 and A2.
        String[] compRecoveryValues = {"100", "400", "800", "1500", "A1", "A2"};
        compRecovery = eqSectionBase.rawBands[offset + 7].bindChoice(compRecoveryValues, "Recovery");
        addNamedProperty("compRecovery", this.compRecovery);

        compFast = eqSectionBase.rawBands[offset + 8].bindSwitch(null, 0, 1);
        addNamedProperty("compFast", this.compFast);
    }

    @Override
    public ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override

    public final List<Property<Float>> getCurveParams() {
        return Lists.of(getThreshold(), getRatio());
    }
}
