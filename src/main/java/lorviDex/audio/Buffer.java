package lorviDex.audio;

/**
 * The filter math a band of a dynamic EQ renders itself with (see
 * {@link lorviDex.dynamics.BandLink#process}): the frequency of each point of the gain curve and
 * the shelf responses at those points. The band only hands it on to its renderer;
 * {@link lorviDex.dsp.Biquad} is one.
 */
public interface Buffer {

    /** Frequency in Hz of each point of a gain curve. */
    float[] getFrequencies();

    /** Writes the response in dB of a low shelf at the corner frequency into dst. */
    void lowShelf(float frequency, float gainDb, float slope, float[] dst);

    /** Writes the response in dB of a high shelf at the corner frequency into dst. */
    void highShelf(float frequency, float gainDb, float slope, float[] dst);
}
