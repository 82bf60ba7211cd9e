package lorviDex.calc;

import lorviDex.response.ResponseData;

/**
 * How a measured response is weighted before it is shown and matched: flat (as measured, index 0)
 * or A-weighted (index 1, the standard A-weighting curve added to every band).
 */
public enum CalcMode {
    FLAT,
    A_WEIGHTED;

    /** The mode with the given index; an unknown index gives the flat mode. */
    public static CalcMode forIndex(Integer index) {
        // Checking null before the unboxing comparison keeps a null index from throwing.
        if (index != null && index == 1) {
            return A_WEIGHTED;
        }
        return FLAT;
    }

    /** Weights the bands of the response in place. */
    public void apply(ResponseData data) {
        if (this != A_WEIGHTED) {
            return;
        }
        for (int i = 0; i < data.bands.length; i++) {
            // Each band gets the gain at the frequency ResponseData gives for its index and the
            // band count.
            data.bands[i].level += aWeighting(ResponseData.bandFrequency(i, data.bands.length));
        }
    }

    /** The A-weighting gain in dB at the frequency (IEC 61672), 0 dB at 1 kHz. */
    static float aWeighting(float frequency) {
        // Squared in double so high frequencies keep precision through the fourth powers.
        double f2 = (double) frequency * frequency;
        double ra = (12194.0 * 12194.0 * f2 * f2)
                / ((f2 + 20.6 * 20.6) * Math.sqrt((f2 + 107.7 * 107.7) * (f2 + 737.9 * 737.9)) * (f2 + 12194.0 * 12194.0));
        // The +2.0 dB offset puts the curve at 0 dB at 1 kHz; at 100 Hz it gives about -19.1 dB.
        return (float) (20.0 * Math.log10(ra) + 2.0);
    }
}
