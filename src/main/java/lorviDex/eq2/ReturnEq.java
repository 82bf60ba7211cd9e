package lorviDex.eq2;

import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven-band return EQ: an on switch, a mode and a frequency and a gain per band.
 */
public final class ReturnEq extends EqProperties {
    public final Property<Boolean> onParam;
    public final Property<Boolean> mode;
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
    public final Property<Float> band6Freq;
    public final Property<Float> band6Gain;
    public final Property<Float> band7Freq;
    public final Property<Float> band7Gain;
    private final SectionLib[] bands = new SectionLib[7];

    /**
     * @param freqs the seven band frequencies, lowest band first
     * @param gains the seven band gains, in the same order
     */
    public ReturnEq(Property<Boolean> on, Property<Boolean> mode, Property<Float>[] freqs, Property<Float>[] gains) {
        onParam = on;
        bindOnSwitch(on);
        this.mode = mode;
        addNamedProperty("mode", mode);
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
        band6Freq = freqs[5];
        band6Gain = gains[5];
        band7Freq = freqs[6];
        band7Gain = gains[6];
        for (int i = 0; i < bands.length; i++) {
            SectionLib band = new SectionLib(i, this);
            band.setFrequency(freqs[i]);
            band.setGain(gains[i]);
            bands[i] = band;
            addChild(band, false);
        }
    }

    @Override
    public SectionLib[] getBands() {
        return bands;
    }

    /** The frequency and gain of each band. */
    @Override
    public List<Property<Float>> getBindings() {
        List<Property<Float>> list = new ArrayList<>();
        for (SectionLib band : bands) {
            list.add(band.getFrequency());
            list.add(band.getGain());
        }
        return list;
    }
}
