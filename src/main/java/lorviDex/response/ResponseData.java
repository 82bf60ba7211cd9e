package lorviDex.response;

import lorviDex.frame.SpectrumFrame;

/**
 * A measured frequency response, as a spectrum frame: the level of every analyser band, lowest
 * band first. A spectrum view shows it in place of the live analyser data.
 */
public class ResponseData extends SpectrumFrame {

    /** A copy of this response, so a weighting applied to the copy leaves this one as it is. */
    public ResponseData toData() {
        ResponseData copy = new ResponseData();
        // Each band is a new object with its level copied, so weighting the copy leaves these
        // bands unchanged.
        copy.bands = new Band[bands.length];
        for (int i = 0; i < bands.length; i++) {
            copy.bands[i] = new Band();
            copy.bands[i].level = bands[i].level;
        }
        return copy;
    }

    /**
     * The centre frequency of band index of count bands spread evenly in log frequency over the
     * analyser's range, 20 Hz to 20 kHz (R2: the bands carry no frequency of their own).
     */
    public static float bandFrequency(int index, int count) {
        // With no bands or a single band there is no spread; 1 kHz is returned.
        if (count <= 1) {
            return 1000f;
        }
        // Example: 10 bands, index 0 gives position 0.05, 20 × 1000^0.05 ≈ 28.2 Hz; index 9 gives
        // 0.95, ≈ 14.2 kHz.
        double position = (index + 0.5) / count;
        return (float) (20.0 * Math.pow(1000.0, position));
    }
}
