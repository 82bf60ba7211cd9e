/*
 * Binds a run of raw control slots to a three-band equaliser with an overall gain: frequency
 * choices and gains for low, mid and high, plus a two-way mid Q. The mix is either taken from its
 * own slot with the context's mix description or reused from the controls. It is added by type
 * rather than by name and is not kept in a field. The constructor walks the slots from bandIndex
 * in a fixed order, and getBindings returns the eight band properties in that order.
 */
package lorviDex.eq2;

import lorviDex.audio.NativeHandle;
import lorviDex.observable.ValueBindingList;
import lorviDex.format.Formatter2;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.section.CurveSide;
import lorviDex.channel6.Params;
import lorviDex.params.FloatParam;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.observe.Property;
import lorviDex.channelstrip2.RawEqControls;

import java.util.List;

/**
 * Three-band equalizer list class.
 * <p>
 * Represents the list of a three-band equalizer, with property settings such as gain, the frequency and gain of each band, and the mid Q.
 */
public final class ThreeBandEq extends lorviDex.processing.EqProperties {

    // Gain
    public final Property<Float> gain;
    // Low frequency
    public final Property<Float> lowFreq;
    // Low frequency gain
    public final Property<Float> lowGain;
    // Mid frequency
    public final Property<Float> midFreq;
    // Mid gain
    public final Property<Float> midGain;
    // Mid Q
    public final Property<Integer> midQ;
    // High frequency
    public final Property<Float> highFreq;
    // High gain
    public final Property<Float> highGain;

    /**
     * Delegates with bandIndex zero.
     */
    public ThreeBandEq(RawEqControls rawControls, boolean needMixParam, ConsoleProcessingContext processingContext) {
        this(rawControls, needMixParam, processingContext, 0);
    }

    /**
     * With needMixParam set, the block is nine slots, with mix at bandIndex and the rest shifted
     * by one; bandIndex 0 gives mix in slot 0, gain in slot 1 and highGain in slot 8. Without it,
     * eight slots from bandIndex are used.
     */
    public ThreeBandEq(RawEqControls rawControls, boolean needMixParam, ConsoleProcessingContext processingContext, int bandIndex) {

        FloatParam[] bands = rawControls.getBands();
        // Get the "on" switch state from the raw controls
        Property onParam = rawControls.getOnSwitch();
        bindOnSwitch(onParam);

        if (needMixParam) {
            // processingContext is read only in this branch, so it is not dereferenced when
            // needMixParam is false.
            addTypedProperty(Params.mix, bands[bandIndex].floatParam(processingContext.mixParam));
            bandIndex += 1;
        } else {
            // Mix then comes from the controls' getFrequency and uses no slot, so gain sits at
            // bandIndex itself.
            addTypedProperty(Params.mix, rawControls.getFrequency());
        }
        this.gain = bands[bandIndex].floatParam(new GainParam());
        addNamedProperty("gain", this.gain);
        this.lowFreq = bands[bandIndex + 1].createChoice(new String[] { "OFF", "35", "60", "110", "220" }, "Freq", 0.0F);
        addNamedProperty("lowFreq", this.lowFreq);
        this.lowGain = bands[bandIndex + 2].floatParam(new BandGainParam());
        addNamedProperty("lowGain", this.lowGain);
        this.midFreq = bands[bandIndex + 3].createChoice(new String[] { "OFF", "350", "700", "1k6", "3k2", "4k8", "7k2" }, "Freq", 0.0F);
        addNamedProperty("midFreq", this.midFreq);
        this.midGain = bands[bandIndex + 4].floatParam(new BandGainParam());
        addNamedProperty("midGain", this.midGain);
        // This is the only choice created without the trailing float argument. It yields an
        // Integer property, which getBindings adds with addInteger.
        this.midQ = bands[bandIndex + 5].createChoice(new String[] { "LOW", "HIGH" }, "Q");
        addNamedProperty("midQ", this.midQ);
        // OFF is the last of the high frequency labels, while in the low and mid lists it comes
        // first.
        this.highFreq = bands[bandIndex + 6].createChoice(new String[] { "10k", "12k", "16k", "OFF" }, "Freq", 0.0F);
        addNamedProperty("highFreq", this.highFreq);
        this.highGain = bands[bandIndex + 7].floatParam(new BandGainParam());
        addNamedProperty("highGain", this.highGain);
    }

    @Override
    public final int getBandCount() {
        return 4;
    }

    @Override
    public final SectionLib[] getBands() {
        return new SectionLib[0];
    }

    @Override
    public final void applyValue(Object value) {
    }

    @Override
    public final void applyValueAt(SectionNode section, int index, Object value) {
    }

    @Override
    public final boolean processBlock(NativeHandle nativeHandle, float[] levels, SectionNode section, int sectionIndex, boolean updateMetering) {
        return false;
    }

    @Override
    public final float getBandLevel(CurveSide side, SectionNode section, int bandIndex) {
        return 0.0F;
    }

    @Override
    public final float getBandLevelDb(CurveSide side, SectionNode section, int bandIndex) {
        return 0.0F;
    }

    /**
     * Gets all parameters that belong to the three-band equalizer.
     * 
     * @return the parameter list, holding all parameters of the three-band equalizer.
     */
    @Override
    public final List<Property<Float>> getBindings() {
        ValueBindingList result;
        // Builds a new list on each call; mix is not included.
        result = new ValueBindingList();

        result.addFloat(this.gain);
        result.addFloat(this.lowFreq);
        result.addFloat(this.lowGain);
        result.addFloat(this.midFreq);
        result.addFloat(this.midGain);
        result.addInteger(this.midQ);
        result.addFloat(this.highFreq);
        result.addFloat(this.highGain);
        return result;
    }

    /**
     * Inner class representing the gain parameter.
     */
    public static final class GainParam extends lorviDex.params.RangeParam {
        public GainParam() {
            // The overall gain passes -20, 20 and 0.5 to RangeParam, four times the band-gain span
            // of -5 to 5.
            super(-20.0F, 20.0F, 0.5F);
            sensitivity = 0.5f;
            String label;
            label = "Gain";
            this.label = label;
        }

        @Override
        public final String getDisplayText(float value) {
            return formatValue(value) + " dB";
        }

        @Override
        public final String formatValue(float value) {
            // Formats the toValue result to one decimal place, and getDisplayText follows it with
            // dB.
            return Formatter2.formatDecimal(toValue(value), 1, false);
        }
    }

    /**
     * Inner class representing the equalizer band gain parameter.
     */
    public static final class BandGainParam extends lorviDex.params.RangeParam {

        public BandGainParam() {
            // Band gains use -5, 5 and 0.5, the same arguments as the sub and air section gains.
            super(-5.0F, 5.0F, 0.5F);
            sensitivity = 0.5f;
            String label;

            label = "Gain";
            this.label = label;
        }

        @Override
        public final String getDisplayText(float value) {
            return formatValue(value) + " dB";
        }

        @Override
        public final String formatValue(float value) {
            return Formatter2.formatDecimal(toValue(value), 1, false);
        }
    }
}
