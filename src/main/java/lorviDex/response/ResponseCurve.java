package lorviDex.response;

/**
 * The target curve of an EQ matching run: the level wanted at each analyser band (relative, in
 * dB) and the offset the whole curve is moved by. A new curve is flat at 0 dB.
 */
public class ResponseCurve {
    /** The relative level of each band in dB; none for a flat curve. */
    public float[] levels = new float[0];
    /** The offset of the whole curve in dB. */
    public float offset;
}
