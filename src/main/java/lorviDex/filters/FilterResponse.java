package lorviDex.filters;

/**
 * Draws the response of one filter shape into an array, one value per frequency point of the
 * graph that owns it; a band shape picks the call that matches its filter type (see
 * lorviDex.bands.BandShape#render).
 */
public interface FilterResponse {

	/**
	 * Band-pass shape around frequency with the given gain and Q. factor is the extra weight the
	 * caller gives the shape (1.0 for a plain band).
	 */
	void bandPass(float frequency, float gain, float q, float[] destination, double factor);

	/**
	 * Low-pass shape from frequency with the given gain; slope is a fixed shape factor (the band
	 * module passes 0.9 for 6 dB and 1.01 for 12 dB per octave).
	 */
	void lowPass(float frequency, float gain, float slope, float[] destination);

	/**
	 * High-pass shape from frequency with the given gain; slope as for
	 * {@link #lowPass(float, float, float, float[])}.
	 */
	void highPass(float frequency, float gain, float slope, float[] destination);
}
