/*
 * Turns fourteen consecutive raw control slots, plus the on switch and the mix property, into a
 * parametric equaliser with four sections of named properties: low, low-mid, high-mid and high.
 * The constructor reads the FloatParam array from RawEqControls once. It wraps each slot either as
 * a float with its own range description or as a two-entry choice turned into a Boolean property,
 * and adds each under a name that matches its field. getBindings returns the same fourteen
 * properties in slot order, without mix. Each of the four nested frequency parameters splits its
 * range into five contiguous bands passed to TenthsParam.
 */
package lorviDex.eq2;

import lorviDex.audio.NativeHandle;
import lorviDex.observable.ValueBindingList;
import lorviDex.bindings.DataFactory;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.section.CurveSide;
import lorviDex.params.FloatParam;
import lorviDex.params.ScalarParam;
import lorviDex.params5.TenthsParam;
import lorviDex.observe.Property;
import lorviDex.scales.RatioCurve.Band;
import lorviDex.channelstrip2.RawEqControls;

import java.util.List;

/**
 * Parametric equalizer list.
 * <p>
 * Represents the list of a parametric equalizer, with property settings such as low frequency, high frequency, gain and Q.
 */
public final class ParametricEq extends lorviDex.processing.EqProperties {

    // Low frequency
    public final Property<Float> lowFreq;
    // Low gain
    public final Property<Float> lowGain;
    // Low Q high
    public final Property<Boolean> lowQHigh;
    // Low type is shelf
    public final Property<Boolean> lowTypeShelf;
    // Low-mid frequency
    public final Property<Float> lmFreq;
    // Low-mid gain
    public final Property<Float> lmGain;
    // Low-mid Q
    public final Property<Float> lmQ;
    // High-mid frequency
    public final Property<Float> hmFreq;
    // High-mid gain
    public final Property<Float> hmGain;
    // High-mid Q
    public final Property<Float> hmQ;
    // High frequency
    public final Property<Float> highFreq;
    // High gain
    public final Property<Float> highGain;
    // High Q high
    public final Property<Boolean> highQHigh;
    // High type is shelf
    public final Property<Boolean> highTypeShelf;
    // Mix
    public final Property<Float> mix;

    /**
     * Delegates with a base index of zero, so the first fourteen entries of the controls' band
     * array are used.
     */
    public ParametricEq(RawEqControls rawEqControls) {
        this(rawEqControls, 0);
    }

    /**
     * baseBandIndex picks where the fourteen-slot block starts. The band array must hold at least
     * baseBandIndex + 14 entries, or the indexing below throws ArrayIndexOutOfBoundsException; for
     * example, a base of 5 reads slots 5 to 18.
     */
    public ParametricEq(RawEqControls rawEqControls, int baseBandIndex) {

        FloatParam[] bands;
        // Get the "on" switch state from the raw controls
        Property onParam = rawEqControls.getOnSwitch();
        // Reuses the on switch held by the raw controls instead of creating one here.
        bindOnSwitch(onParam);

        // The mix property is whatever the controls return from getFrequency. It takes no slot
        // from the band array, so all fourteen slots below belong to the equaliser sections.
        this.mix = rawEqControls.getFrequency();
        addNamedProperty("mix", this.mix);

        bands = rawEqControls.getBands();

        // Get the parameters of 14 consecutive bands, starting at baseBandIndex
        this.lowFreq = bands[baseBandIndex].floatParam(new LowFreqParam());
        addNamedProperty("lowFreq", this.lowFreq);
        // PeqGainParam is the gain description nested in PeqSection, so both equalisers share one
        // gain range and display format.
        this.lowGain = bands[baseBandIndex + 1].floatParam(new PeqSection.PeqGainParam("Low gain"));
        addNamedProperty("lowGain", this.lowGain);
        // Each outer section builds its two Boolean slots the same way: the raw slot becomes a
        // two-entry choice, which DataFactory wraps to give the Boolean property. Offsets +2, +3,
        // +12 and +13 follow this pattern.
        this.lowQHigh = new DataFactory(bands[baseBandIndex + 2].createRawChoice(new String[] { "LOW", "HIGH" }), 1, 0);
        addNamedProperty("lowQHigh", this.lowQHigh);
        this.lowTypeShelf = new DataFactory(bands[baseBandIndex + 3].createRawChoice(new String[] { "BELL", "SHELV" }), 1, 0);
        addNamedProperty("lowTypeShelf", this.lowTypeShelf);
        this.lmFreq = bands[baseBandIndex + 4].floatParam(new LowMidFreqParam());
        addNamedProperty("lmFreq", this.lmFreq);
        this.lmGain = bands[baseBandIndex + 5].floatParam(new PeqSection.PeqGainParam("Lm gain"));
        addNamedProperty("lmGain", this.lmGain);
        // The two mid sections get a plain ScalarParam for Q, while the low and high sections use
        // the two-way LOW/HIGH choice instead.
        this.lmQ = bands[baseBandIndex + 6].floatParam(new ScalarParam("Lm q"));
        addNamedProperty("lmQ", this.lmQ);
        this.hmFreq = bands[baseBandIndex + 7].floatParam(new HighMidFreqParam());
        addNamedProperty("hmFreq", this.hmFreq);
        this.hmGain = bands[baseBandIndex + 8].floatParam(new PeqSection.PeqGainParam("Hm gain"));
        addNamedProperty("hmGain", this.hmGain);
        this.hmQ = bands[baseBandIndex + 9].floatParam(new ScalarParam("Hm q"));
        addNamedProperty("hmQ", this.hmQ);
        this.highFreq = bands[baseBandIndex + 10].floatParam(new HighFreqParam());
        addNamedProperty("highFreq", this.highFreq);
        this.highGain = bands[baseBandIndex + 11].floatParam(new PeqSection.PeqGainParam("High gain"));
        addNamedProperty("highGain", this.highGain);
        this.highQHigh = new DataFactory(bands[baseBandIndex + 12].createRawChoice(new String[] { "LOW", "HIGH" }), 1, 0);
        addNamedProperty("highQHigh", this.highQHigh);
        this.highTypeShelf = new DataFactory(bands[baseBandIndex + 13].createRawChoice(new String[] { "BELL", "SHELV" }), 1, 0);
        addNamedProperty("highTypeShelf", this.highTypeShelf);
    }

    @Override
    public final SectionLib[] getBands() {
        // Returns a new empty array on each call, so callers see no SectionLib entries for this
        // equaliser.
        return new SectionLib[0];
    }

    @Override
    public final int getBandCount() {
        // The count is fixed at four, whatever baseBandIndex is.
        return 4;
    }

    @Override
    public final void applyValue(Object value) {
    }

    @Override
    public final void applyValueAt(SectionNode sectionParams, int index, Object value) {
    }

    @Override
    public final boolean processBlock(NativeHandle nativeHandle, float[] levels, SectionNode sectionParams, int sectionIndex, boolean updateMetering) {
        // Returns false for every call and leaves levels untouched.
        return false;
    }

    @Override
    public final float getBandLevel(CurveSide params, SectionNode sectionParams, int bandIndex) {
        // Both level queries return zero for every band index.
        return 0.0F;
    }

    @Override
    public final float getBandLevelDb(CurveSide params, SectionNode sectionParams, int bandIndex) {
        return 0.0F;
    }

    /**
     * Gets all parametric equalizer parameters.
     * 
     * @return the parameter list, holding all parameters of the parametric equalizer.
     */
    @Override
    public final List<Property<Float>> getBindings() {
        // Builds a fresh list on each call, in the same order as the slots, with the four Boolean
        // properties added through addBoolean. mix is added by name in the constructor but is not
        // part of this list.
        ValueBindingList result;
        result = new ValueBindingList();

        result.addFloat(this.lowFreq);
        result.addFloat(this.lowGain);
        result.addBoolean(this.lowQHigh);
        result.addBoolean(this.lowTypeShelf);

        result.addFloat(this.lmFreq);
        result.addFloat(this.lmGain);
        result.addFloat(this.lmQ);

        result.addFloat(this.hmFreq);
        result.addFloat(this.hmGain);
        result.addFloat(this.hmQ);

        result.addFloat(this.highFreq);
        result.addFloat(this.highGain);
        result.addBoolean(this.highQHigh);
        result.addBoolean(this.highTypeShelf);

        return result;
    }

    /**
     * Inner class representing the low frequency parameter.
     */
    public static final class LowFreqParam extends TenthsParam {

        public LowFreqParam() {
            // Five contiguous bands, each starting where the previous one ends, cover 33 to 440 as
            // a whole.
            super("Low", new Band[] { Band.create(33.0F, 73.0F, 20), Band.create(73.0F, 120.0F, 20), Band.create(120.0F, 200.0F, 20), Band.create(200.0F, 300.0F, 20), Band.create(300.0F, 440.0F, 20) });
        }
    }

    /**
     * Inner class representing the low-mid frequency parameter.
     */
    public static final class LowMidFreqParam extends TenthsParam {

        public LowMidFreqParam() {
            // Covers 120 to 2000 in five contiguous bands, overlapping the low parameter's range
            // between 120 and 440.
            super("Low mid", new Band[] { Band.create(120.0F, 330.0F, 20), Band.create(330.0F, 570.0F, 20), Band.create(570.0F, 940.0F, 20), Band.create(940.0F, 1400.0F, 20), Band.create(1400.0F, 2000.0F, 20) });
        }
    }

    /**
     * Inner class representing the high-mid frequency parameter.
     */
    public static final class HighMidFreqParam extends TenthsParam {

        public HighMidFreqParam() {
            // Covers 800 to 9000 in five contiguous bands, overlapping the low-mid range between
            // 800 and 2000.
            super("High mid", new Band[] { Band.create(800.0F, 1400.0F, 20), Band.create(1400.0F, 2400.0F, 20), Band.create(2400.0F, 3700.0F, 20), Band.create(3700.0F, 6000.0F, 20), Band.create(6000.0F, 9000.0F, 20) });
        }
    }

    /**
     * Inner class representing the high frequency parameter.
     */
    public static final class HighFreqParam extends TenthsParam {

        public HighFreqParam() {
            // Covers 1500 to 18000 in five contiguous bands, overlapping the high-mid range
            // between 1500 and 9000.
            super("High", new Band[] { Band.create(1500.0F, 3200.0F, 20), Band.create(3200.0F, 5300.0F, 20), Band.create(5300.0F, 8000.0F, 20), Band.create(8000.0F, 13000.0F, 20), Band.create(13000.0F, 18000.0F, 20) });
        }
    }
}
