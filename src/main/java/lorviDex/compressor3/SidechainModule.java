/*
 * Binds three slots of a GateModule2 as a sidechain filter. The low cut is registered under the
 * frequency key, the high cut under the range key (and returned by getRange), and slot 2 holds a
 * FULL/HF mode.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.effects.EffectKeys;
import lorviDex.observe.Property;
import lorviDex.params5.HighCutParam;
import lorviDex.params5.LowCutParam;
import lorviDex.scales.DbCurve;
import lorviDex.util.Lists;

import java.util.List;

public final class SidechainModule extends AbstractBandSection<EqSectionBase> {

    public final Property<Float> lowCut;
    public final Property<Float> highCut;

    SidechainModule(GateModule2 inner) {
        super(inner);
        lowCut = inner.rawBands[0].floatParam(new LowCutParam());
        addTypedProperty(EffectKeys.frequency, lowCut);
        highCut = inner.rawBands[1].floatParam(new HighCutParam());
        addTypedProperty(EffectKeys.DynamicsParams.range, highCut);
        setMode(inner.rawBands[2].bindOptions(new String[]{"FULL", "HF"}));
    }

    @Override public Property<Float> getRange() {
        return highCut;
    }

    @Override public List<Property<Float>> getParameters() {
        return Lists.of(lowCut, highCut);
    }

    @Override public DbCurve createKeyFactory() {
        // Inverted linear key scale: 0.25 maps to -5 and 1.0 to -20.
        return f1 -> f1* -20f;
    }
}
