/*
 * Binds a variable run of raw control slots to a sub and air section: five fixed-frequency gains,
 * an air gain and an air frequency choice. An optional mix slot can come before them and an
 * optional auto switch after them. A single running index, starting at startOffset, walks the band
 * array so that each property present takes the next slot. getBindings returns the fixed gains,
 * air gain, air mode and airAuto in that order, without mix.
 */
package lorviDex.eq2;

import lorviDex.audio.NativeHandle;
import lorviDex.observable.ValueBindingList;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.section.CurveSide;
import lorviDex.params.FloatParam;
import lorviDex.params.ScalarParam;
import lorviDex.observe.Property;
import lorviDex.channelstrip2.RawEqControls;

import java.util.List;

/**
 * Sub and air frequency adjustment section list.
 * <p>
 * Represents a sub and air frequency adjustment section, with gain settings for various frequencies.
 */
public final class SubAirSection extends lorviDex.processing.EqProperties {

    // Mix
    public Property<Float> mix;
    // Sub gain
    public final Property<Float> sub;
    // 40Hz gain
    public final Property<Float> gain40;
    // 160Hz gain
    public final Property<Float> gain160;
    // 650Hz gain
    public final Property<Float> gain650;
    // 2.5kHz gain
    public final Property<Float> gain2k5;
    // Air frequency gain
    public final Property<Float> airGain;
    // Air mode
    public final Property<Float> airMode;
    // Automatic air adjustment
    public Property<Boolean> airAuto;

    /**
     * hasMix and hasAirAuto each add one slot, so the section uses seven to nine slots from
     * startOffset. With offset 0 and both flags set, mix is slot 0, sub slot 1, airMode slot 7 and
     * airAuto slot 8. With neither flag set, sub is slot 0 and airMode slot 6.
     */
    public SubAirSection(RawEqControls rawEqControls, boolean hasMix, boolean hasAirAuto, int startOffset) {
        int bandIndex;
        FloatParam[] bands;

        // Get the "on" switch state from the raw controls
        Property onParam = rawEqControls.getOnSwitch();
        bindOnSwitch(onParam);

        bands = rawEqControls.getBands();
        bandIndex = startOffset;

        if (hasMix) {
            // The post-increment runs only when hasMix is true, which shifts every later slot by
            // one. When hasMix is false, mix keeps its null default.
            this.mix = bands[bandIndex++].bindRange("Mix", 0.0F, 125.0F, 1.0F, false, " %", 0, 0.8F);
            addNamedProperty("mix", this.mix);
        }
        this.sub = bands[bandIndex++].floatParam(new SectionGainParam("Sub"));
        addNamedProperty("sub", this.sub);
        this.gain40 = bands[bandIndex++].floatParam(new SectionGainParam("40 Hz"));
        addNamedProperty("gain40", this.gain40);
        this.gain160 = bands[bandIndex++].floatParam(new SectionGainParam("160 Hz"));
        addNamedProperty("gain160", this.gain160);
        this.gain650 = bands[bandIndex++].floatParam(new SectionGainParam("650 Hz"));
        addNamedProperty("gain650", this.gain650);
        this.gain2k5 = bands[bandIndex++].floatParam(new SectionGainParam("2.5 kHz"));
        addNamedProperty("gain2k5", this.gain2k5);
        // Air gain uses a plain ScalarParam, unlike the five SectionGainParam gains before it.
        this.airGain = bands[bandIndex++].floatParam(new ScalarParam("Air Gain"));
        addNamedProperty("airGain", this.airGain);
        this.airMode = bands[bandIndex++].createChoice(new String[] { "OFF", "2k5", "5k", "10k", "20k", "40k" }, "Air Freq", 0.0F);
        addNamedProperty("airMode", this.airMode);
        if (hasAirAuto) {
            // There is no post-increment here because this is the last slot read. When hasAirAuto
            // is false, airAuto stays null.
            this.airAuto = bands[bandIndex].createOnOffParam("Air auto");
            addNamedProperty("airAuto", this.airAuto);
        }
    }

    @Override
    public final SectionLib[] getBands() {
        return new SectionLib[0];
    }

    @Override
    public final int getBandCount() {
        // Reports four whatever hasMix, hasAirAuto or startOffset are.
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
     * Gets the parameter info of the sub and air frequency adjustment section.
     * 
     * @return the parameter info list, holding the parameters of the sub and air frequency adjustment section.
     */
    @Override
    public final List<Property<Float>> getBindings() {
        ValueBindingList result;
        result = new ValueBindingList();

        result.addFloat(this.sub);
        result.addFloat(this.gain40);
        result.addFloat(this.gain160);
        result.addFloat(this.gain650);
        result.addFloat(this.gain2k5);
        result.addFloat(this.airGain);
        result.addFloat(this.airMode);
        result.addBoolean(this.airAuto);
        return result;
    }

    /**
     * Inner class for the section gain parameter.
     */
    public static final class SectionGainParam extends lorviDex.params.RangeParam {

        SectionGainParam(String label) {
            // Passes -5, 5 and 0.5 to RangeParam. The constructor is package-private, so only code
            // in this package can create one.
            super(-5.0F, 5.0F, 0.5F);
            sensitivity = 0.5f;
            String str;
            str = label;
            this.label = str;
        }

        @Override
        public final String getDisplayText(float value) {
            return formatValue(value) + " dB";
        }

        @Override
        public final String formatValue(float value) {
            // Formats the toValue result to one decimal place, and getDisplayText then adds the dB
            // unit.
            return lorviDex.format.Formatter2.formatDecimal(toValue(value), 1, false);
        }
    }
}
