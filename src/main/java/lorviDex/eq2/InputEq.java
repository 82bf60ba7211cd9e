package lorviDex.eq2;

import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Five-band input EQ: an on switch, a level, a frequency and a gain per band, and mode switches
 * for the lowest and the highest band.
 */
public final class InputEq extends EqProperties {
    public final Property<Float> level;
    public final Property<Float> band1Freq;
    public final Property<Float> band1Gain;
    public final Property<Float> band2Freq;
    public final Property<Float> band2Gain;
    public final Property<Float> band3Freq;
    public final Property<Float> band3Gain;
    public final Property<Float> band4Freq;
    public final Property<Float> band4Gain;
    public final Property<Float> band5Freq;
    public final Property<Float> band5Gain;
    public final Property<Boolean> modeLow;
    public final Property<Boolean> modeHigh;
    private final SectionLib[] bands = new SectionLib[5];

    /**
     * @param freqs the five band frequencies, lowest band first
     * @param gains the five band gains, in the same order
     */
    public InputEq(Property<Boolean> on, Property<Float> level, Property<Float>[] freqs, Property<Float>[] gains,
                   Property<Boolean> modeLow, Property<Boolean> modeHigh) {
        bindOnSwitch(on);
        this.level = level;
        addNamedProperty("level", level);
        band1Freq = freqs[0];
        band1Gain = gains[0];
        band2Freq = freqs[1];
        band2Gain = gains[1];
        band3Freq = freqs[2];
        band3Gain = gains[2];
        band4Freq = freqs[3];
        band4Gain = gains[3];
        band5Freq = freqs[4];
        band5Gain = gains[4];
        for (int i = 0; i < bands.length; i++) {
            SectionLib band = new SectionLib(i, this);
            band.setFrequency(freqs[i]);
            band.setGain(gains[i]);
            bands[i] = band;
            addChild(band, false);
        }
        this.modeLow = modeLow;
        addNamedProperty("modeLow", modeLow);
        this.modeHigh = modeHigh;
        addNamedProperty("modeHigh", modeHigh);
    }

    /** The on switch of the EQ. */
    public Property<Boolean> getOnParam() {
        return getEnabled();
    }

    @Override
    public SectionLib[] getBands() {
        return bands;
    }

    /** The level, then frequency and gain of each band. */
    @Override
    public List<Property<Float>> getBindings() {
        List<Property<Float>> list = new ArrayList<>();
        list.add(level);
        for (SectionLib band : bands) {
            list.add(band.getFrequency());
            list.add(band.getGain());
        }
        return list;
    }
}
