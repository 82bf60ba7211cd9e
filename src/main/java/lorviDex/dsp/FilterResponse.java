package lorviDex.dsp;

/**
 * The response of one peaking (bell) band at a fixed set of frequency points, in dB. It uses the
 * analogue prototype of the usual audio EQ cookbook peaking filter, so it needs no sample rate;
 * {@link Biquad} gives the digital sections.
 */
public final class FilterResponse {

	private final float[] frequencies;

	/**
	 * @param frequencies frequency in Hz of each point of a response array
	 */
	public FilterResponse(float[] frequencies) {
		this.frequencies = frequencies;
	}

	/**
	 * Writes the response in dB of a bell at the given centre frequency, gain in dB and quality
	 * into dst, one value per frequency point, each multiplied by the scale.
	 */
	public void compute(float frequency, float gainDb, float q, float[] dst, double scale) {
		double a = Math.pow(10.0, gainDb / 40.0);
		int n = Math.min(dst.length, frequencies.length);
		for (int i = 0; i < n; i++) {
			// Frequency relative to the centre: x = 1 at the centre.
			double x = frequencies[i] / frequency;
			double re = 1.0 - x * x;
			// At x = 1, re is 0 and num/den is a^4, so the result is 40 * log10(a) = gainDb.
			double num = re * re + Math.pow(x * a / q, 2.0);
			double den = re * re + Math.pow(x / (a * q), 2.0);
			// Only the first n entries of dst are written.
			dst[i] = (float) (scale * 10.0 * Math.log10(num / den));
		}
	}
}
