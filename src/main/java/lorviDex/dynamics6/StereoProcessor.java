package lorviDex.dynamics6;

import lorviDex.channel6.DynamicsControls;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.params5.LabeledParam;
import lorviDex.scales.ValueRange;

/**
 * Stereo section with spread and balance on bands 0 and 1, attack and release on bands 2 and 3,
 * and the hold of its dynamics on band 4. Nothing gives the ranges of these bands, so each is a
 * plain 0 to 1 value, linear.
 */
public final class StereoProcessor extends SectionBase {
    public final Property<Float> spread;
    public final Property<Float> balance;
    /** The dynamics of the section, which hold the hold time. */
    public final DynamicsControls dynamics;

    public StereoProcessor(DynamicsProcessor proc) {
        super(proc);
        // Bands 0 to 4 are read by fixed index, so proc.rawBands needs at least five entries or
        // construction throws ArrayIndexOutOfBoundsException.
        spread = proc.rawBands[0].floatParam(new LabeledParam("Spread"));
        addNamedProperty("spread", spread);
        balance = proc.rawBands[1].floatParam(new LabeledParam("Balance"));
        addNamedProperty("bal", balance);
        setAttack(proc.rawBands[2].floatParam(new LabeledParam("Attack")));
        setRelease(proc.rawBands[3].floatParam(new LabeledParam("Release")));
        // The dynamics get a fresh FloatValue of their own; only their hold is bound to a band,
        // band 4.
        dynamics = new DynamicsControls(new FloatValue());
        dynamics.setHold(proc.rawBands[4].floatParam(new LabeledParam("Hold")));
    }

    @Override
    public final ValueRange createKeyFactory() {
        // Linear key scale: 0 maps to 0 and 1 to 1.
        return f -> f;
    }
}
