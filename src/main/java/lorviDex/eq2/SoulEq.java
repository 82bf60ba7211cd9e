package lorviDex.eq2;

import lorviDex.audio.NativeHandle;
import lorviDex.channel6.Params;
import lorviDex.channelstrip2.RawEqControls;
import lorviDex.observable.ValueBindingList;
import lorviDex.observe.Property;
import lorviDex.params.FloatParam;
import lorviDex.params.ScalarParam;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Soul Analogue EQ of the effect rack. Nothing in the program declares its parameters, so it takes
 * the plain form of an EQ without a declared layout: the on switch of the raw controls, the mix (with needMixParam from the band at the index, which the bands then follow, else from the raw controls' frequency, as ThreeBandEq takes it),
 * and every raw band from the given index on as a plain parameter ("Param 1", "Param 2", ...),
 * with no curve of its own.
 */
public final class SoulEq extends lorviDex.processing.EqProperties {

    /** The band parameters, in band order. */
    private final List<Property<Float>> params = new ArrayList<>();

    public SoulEq(RawEqControls rawControls, boolean needMixParam, ConsoleProcessingContext settings, int bandIndex) {
        FloatParam[] bands = rawControls.getBands();
        Property onParam = rawControls.getOnSwitch();
        bindOnSwitch(onParam);
        if (needMixParam) {
            // The band at bandIndex becomes the mix and not a plain parameter. bandIndex must then
            // be below the band count.
            addTypedProperty(Params.mix, bands[bandIndex].floatParam(settings.mixParam));
            // The plain parameters start after the mix band.
            bandIndex += 1;
        } else {
            // Here the mix is the frequency control, and every band from bandIndex on is a
            // parameter.
            addTypedProperty(Params.mix, rawControls.getFrequency());
        }
        for (int i = bandIndex; i < bands.length; i++) {
            // Numbering starts after the mix. For example, with bandIndex 1 and needMixParam,
            // bands[2] is "Param 1" under "p1".
            Property<Float> param = bands[i].floatParam(new ScalarParam("Param " + (i - bandIndex + 1)));
            addNamedProperty("p" + (i - bandIndex + 1), param);
            params.add(param);
        }
    }

    @Override
    public final SectionLib[] getBands() {
        return new SectionLib[0];
    }

    @Override
    public final int getBandCount() {
        // Counts the plain parameters only, not the mix, while getBands stays empty.
        return params.size();
    }

    @Override
    public final void applyValue(Object value) {
        // Applying a value resets every parameter, with the value passed on as the origin.
        applyValueAt(null, 0, value);
    }

    /** Resets every parameter to its default, the value passed on as the origin, as EffectNode.propagate does. */
    @Override
    public final void applyValueAt(SectionNode sectionParams, int index, Object value) {
        for (Property<Float> param : params) {
            lorviDex.timing.ParamUtil.resetValue(param, value);
        }
    }

    @Override
    public final boolean processBlock(NativeHandle nativeHandle, float[] levels, SectionNode sectionParams, int sectionIndex, boolean updateMetering) {
        // Does nothing and returns false. This EQ has no curve of its own.
        return false;
    }

    @Override
    public final float getBandLevel(CurveSide params, SectionNode sectionParams, int bandIndex) {
        return 0.0F;
    }

    @Override
    public final float getBandLevelDb(CurveSide params, SectionNode sectionParams, int bandIndex) {
        return 0.0F;
    }

    @Override
    public final List<Property<Float>> getBindings() {
        // Holds only the band parameters. The mix, even when taken from a band, is left out.
        ValueBindingList result = new ValueBindingList();
        for (Property<Float> param : params) {
            result.addFloat(param);
        }
        return result;
    }
}
