/*
 * Maps a fixed block of fifteen raw control slots, starting at slot 0, onto the named properties
 * of a two-band parametric equaliser with shelving filters and an output gain. The constructor
 * first binds the controls' on switch and mix. It then wraps each slot in a parameter description:
 * float ranges for gains, Q and frequencies, on/off switches, and six-entry choices for the shelf
 * frequencies. getBindings lists the fifteen slot properties in slot order. The nested gain and
 * frequency classes describe ranges and display text, and PeqGainParam is also used by the
 * parametric equaliser.
 */
package lorviDex.eq2;

import lorviDex.audio.NativeHandle;
import lorviDex.observable.ValueBindingList;
import lorviDex.format.Formatter2;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.section.CurveSide;
import lorviDex.params.FloatParam;
import lorviDex.params5.LabeledParam;
import lorviDex.params.ScalarParam;
import lorviDex.observe.Property;
import lorviDex.channelstrip2.RawEqControls;

import java.util.List;

/**
 * Parametric equalizer (PEQ) section list.
 * <p>
 * Represents a section of a parametric equalizer, with property settings such as low frequency, high frequency, gain and Q.
 */
public final class PeqSection extends lorviDex.processing.EqProperties {

    // PEQ switch
    public final Property<Boolean> peqOn;
    // Low frequency
    public final Property<Float> lowFreq;
    // Low gain
    public final Property<Float> lowGain;
    // Low Q
    public final Property<Float> lowQ;
    // Low frequency times 3
    public final Property<Boolean> lowFreqFactor3;
    // High frequency
    public final Property<Float> highFreq;
    // High gain
    public final Property<Float> highGain;
    // High Q
    public final Property<Float> highQ;
    // High frequency times 3
    public final Property<Boolean> highFreqFactor3;
    // Shelf switch
    public final Property<Boolean> shelfOn;
    // Low shelf frequency
    public final Property<Float> lowShelfFreq;
    // Low shelf gain
    public final Property<Float> lowShelfGain;
    // High shelf frequency
    public final Property<Float> highShelfFreq;
    // High shelf gain
    public final Property<Float> highShelfGain;
    // Gain
    public final Property<Float> gain;
    // Mix channel control
    public final Property<Float> mix;

    /**
     * Unlike the parametric equaliser, this constructor takes no start offset. Slots 0 to 14 are
     * read, so the band array needs at least fifteen entries.
     */
    public PeqSection(RawEqControls rawControls) {

        FloatParam[] bands;
        // Get the "on" switch state from the raw controls
        Property onParam = rawControls.getOnSwitch();
        bindOnSwitch(onParam);

        // mix comes from the controls' getFrequency and uses no band slot.
        this.mix = rawControls.getFrequency();
        addNamedProperty("mix", this.mix);

        // Slot 0 becomes the PEQ switch through bindSwitch, unlike the other three switches in
        // slots 4, 8 and 9, which use createOnOffParam.
        bands = rawControls.getBands();

        // Get the 15 PEQ parameters
        this.peqOn = bands[0].bindSwitch(null, 0, 1);
        addNamedProperty("peqOn", this.peqOn);
        // Each peaking band takes four slots in the same order: frequency, gain, Q and a
        // times-three switch. Low uses slots 1 to 4 with a 40 to 400 range, and high uses slots 5
        // to 8 with a 600 to 6000 range.
        this.lowFreq = bands[1].floatParam(new PeqFreqParam("Low", 40.0F, 400.0F));
        addNamedProperty("lowFreq", this.lowFreq);
        this.lowGain = bands[2].floatParam(new PeqGainParam("Gain"));
        addNamedProperty("lowGain", this.lowGain);
        this.lowQ = bands[3].floatParam(new ScalarParam("Q"));
        addNamedProperty("lowQ", this.lowQ);
        this.lowFreqFactor3 = bands[4].createOnOffParam("Low x3");
        addNamedProperty("lowFreqFactor3", this.lowFreqFactor3);
        this.highFreq = bands[5].floatParam(new PeqFreqParam("High", 600.0F, 6000.0F));
        addNamedProperty("highFreq", this.highFreq);
        this.highGain = bands[6].floatParam(new PeqGainParam("High"));
        addNamedProperty("highGain", this.highGain);
        this.highQ = bands[7].floatParam(new ScalarParam("High"));
        addNamedProperty("highQ", this.highQ);
        this.highFreqFactor3 = bands[8].createOnOffParam("High x3");
        addNamedProperty("highFreqFactor3", this.highFreqFactor3);
        this.shelfOn = bands[9].createOnOffParam("Shelf");
        addNamedProperty("shelfOn", this.shelfOn);
        // The shelf frequencies are picked from six fixed labels instead of a continuous range.
        // Slots 10 and 12 use this form, with their gains in slots 11 and 13.
        this.lowShelfFreq = bands[10].createChoice(new String[] { "33", "56", "95", "160", "270", "460" }, "Ls", 0.0F);
        addNamedProperty("lowShelfFreq", this.lowShelfFreq);
        this.lowShelfGain = bands[11].floatParam(new PeqGainParam("Ls Gain"));
        addNamedProperty("lowShelfGain", this.lowShelfGain);
        this.highShelfFreq = bands[12].createChoice(new String[] { "3k3", "4k7", "6k8", "10k", "15k", "18k" }, "Hs", 0.0F);
        addNamedProperty("highShelfFreq", this.highShelfFreq);
        this.highShelfGain = bands[13].floatParam(new PeqGainParam("Hs Gain"));
        addNamedProperty("highShelfGain", this.highShelfGain);
        // Slot 14 is the output gain, with a wider range than the band gains.
        this.gain = bands[14].floatParam(new OutputGainParam());
        addNamedProperty("gain", this.gain);
    }

    @Override
    public final SectionLib[] getBands() {
        return new SectionLib[0];
    }

    @Override
    public final int getBandCount() {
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

    /**
     * Gets the parameter info of the whole parametric equalizer section.
     * 
     * @return the parameter info list, holding all parameters of the parametric equalizer section.
     */
    @Override
    public final List<Property<Float>> getBindings() {
        // Creates a new list on each call holding the fifteen slot properties in slot order. The
        // four switches are added through addBoolean, and mix is left out.
        ValueBindingList result;
        result = new ValueBindingList();

        result.addBoolean(this.peqOn);
        result.addFloat(this.lowFreq);
        result.addFloat(this.lowGain);
        result.addFloat(this.lowQ);
        result.addBoolean(this.lowFreqFactor3);
        result.addFloat(this.highFreq);
        result.addFloat(this.highGain);
        result.addFloat(this.highQ);
        result.addBoolean(this.highFreqFactor3);
        result.addBoolean(this.shelfOn);
        result.addFloat(this.lowShelfFreq);
        result.addFloat(this.lowShelfGain);
        result.addFloat(this.highShelfFreq);
        result.addFloat(this.highShelfGain);
        result.addFloat(this.gain);
        return result;
    }

    /**
     * Inner class for the parametric equalizer gain parameter.
     */
    public static final class PeqGainParam extends lorviDex.params.RangeParam {

        /**
         * Passes -5, 5 and 0.1 to RangeParam, then sets sensitivity and the label. The suffix
         * argument becomes the whole label, not an addition to one.
         */
        public PeqGainParam(String suffix) {
            super(-5.0F, 5.0F, 0.1F);
            sensitivity = 0.5f;
            String label;
            label = suffix;
            this.label = label;
        }

        @Override
        public final String getDisplayText(float value) {
            // Appends the unit to formatValue's text, so the display is the converted value with
            // one decimal followed by dB.
            return formatValue(value) + " dB";
        }

        @Override
        public final String formatValue(float value) {
            // Converts with toValue from RangeParam before formatting to one decimal place.
            return Formatter2.formatDecimal(toValue(value), 1, false);
        }
    }

    /**
     * Inner class for the parametric equalizer frequency parameter.
     */
    public static final class PeqFreqParam extends LabeledParam {

        public PeqFreqParam(String label, float min, float max) {

            // min and max are passed straight through; 100 and the label complete the LabeledParam
            // arguments.
            super(min, max, 100.0F, label);
        }

        @Override
        public final float toInternal(float value) {
            // Internal values are ten times the given ones, so 400 becomes 4000. fromInternal
            // divides by ten, and the two must stay inverse for values to round-trip.
            return value * 10.0F;
        }

        @Override
        public final float fromInternal(float value) {
            return value / 10.0F;
        }

        @Override
        public final String getDisplayText(float value) {
            return formatValue(value) + " Hz";
        }

        @Override
        public final String formatValue(float value) {
            // Formats with no decimal places, so frequencies show as whole numbers before the Hz
            // unit.
            return Formatter2.formatDecimal(toValue(value), 0, false);
        }
    }

    /**
     * Inner class for the output gain parameter.
     */
    public static final class OutputGainParam extends lorviDex.params.RangeParam {

        public OutputGainParam() {
            // Passes -18, 18 and 0.5 to RangeParam, against -5 and 5 for the band gains. The label
            // is fixed to Gain.
            super(-18.0F, 18.0F, 0.5F);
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
            // Uses the same one-decimal formatting of the converted value as the band gain.
            return Formatter2.formatDecimal(toValue(value), 1, false);
        }
    }
}
