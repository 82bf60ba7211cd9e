/*
 * Presents compressor controls (input, depth, fast and peak switches, gain, peak reduction and a
 * mode choice) from one of two sources: raw bands 0 to 6 of an EqSectionBase, or the ready-made
 * properties of a DynamicsPlugin. Both constructors fill the same fields, so the getters behave
 * alike. The one difference is the display model, which only the EqSectionBase path supplies.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.DynamicsDisplay;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.PeakCurve;
import lorviDex.dynamics6.DynamicsPlugin;
import lorviDex.effects.EffectDisplay;
import lorviDex.observe.Property;
import lorviDex.params5.NamedParam;
import lorviDex.params5.AttackParam;
import lorviDex.params5.ReleaseParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;

import java.util.List;

public final class CompressorModule extends AbstractBandSection<EqSectionBase> {

    public Property<Float> input;
    public Property<Float> depth;
    public Property<Boolean> fast;
    public Property<Boolean> peak;
    public Property<Float> gain;
    public Property<Float> peakReduction;
    public Property<Integer> mode;
    private final DynamicsDisplay displayModel;

    public CompressorModule(EqSectionBase inner) {
        super(inner);
        // Slots 0 and 1 are bound with attack and release definitions but stored as input and
        // depth.
        input = inner.rawBands[0].floatParam(new AttackParam());
        depth = inner.rawBands[1].floatParam(new ReleaseParam());
        fast = inner.rawBands[2].createOnOffParam("Fast");
        peak = inner.rawBands[3].createOnOffParam("Peak");
        gain = inner.rawBands[4].floatParam(new NamedParam("Gain"));
        peakReduction = inner.rawBands[5].floatParam(new NamedParam("Peak Reduction"));
        // The mode labels are shared with GainReductionModule, so changing that array changes both
        // modules.
        mode = inner.rawBands[6].bindChoice(GainReductionModule.modes, "Mode");
        displayModel = inner.sidechain.getDisplay();
    }

    /**
     * DynamicsPlugin based compressor module
     */
    public CompressorModule  (DynamicsPlugin inner) {
        super(inner);
        input = inner.threshold;
        depth = inner.depth;
        fast = inner.fastMode;
        peak = inner.peakMode;
        gain = inner.inputGain;
        peakReduction = inner.peakReduction;
        mode = inner.meter;
        // This path has no display, so getDisplayModel returns null and callers must allow for
        // that.
        displayModel = null;
    }

    @Override public Property<Float> getGain() {
        return gain;
    }

    @Override public Property<Float> getInputLevel() {
        return input;
    }

    @Override public DbCurve createKeyFactory() {
        return new PeakCurve();
    }

    /**
     * Only input and peak reduction are listed. The switches, gain and mode are reached through
     * their fields.
     */
    @Override public List<Property<Float>> getParameters() {
        return Lists.of(input, peakReduction);
    }

    @Override public EffectDisplay getDisplayModel() {
        return displayModel;
    }
}
