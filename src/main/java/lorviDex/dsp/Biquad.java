package lorviDex.dsp;

/**
 * Filter math for drawing response curves: computes the magnitude response, in dB, of second
 * order filter sections at a fixed set of frequency points. Coefficients follow the usual audio
 * EQ cookbook formulas for a digital biquad at the given sample rate.
 */
public final class Biquad implements lorviDex.audio.Buffer {

	private final float sampleRate;
	private final float[] frequencies;

	/**
	 * @param sampleRate  sample rate in Hz the sections run at
	 * @param frequencies frequency in Hz of each point of a response array
	 */
	public Biquad(float sampleRate, float[] frequencies) {
		this.sampleRate = sampleRate;
		this.frequencies = frequencies;
	}

	public float[] getFrequencies() {
		return frequencies;
	}

	/**
	 * Low shelf at the corner frequency with the given gain in dB and shelf slope (1 is the
	 * steepest slope without overshoot); writes the response in dB into dstMag.
	 */
	public void lowShelf(float frequency, float gainDb, float slope, float[] dstMag) {
		shelf(frequency, gainDb, slope, false, dstMag);
	}

	/** High shelf, as {@link #lowShelf}. */
	public void highShelf(float frequency, float gainDb, float slope, float[] dstMag) {
		shelf(frequency, gainDb, slope, true, dstMag);
	}

	private void shelf(float frequency, float gainDb, float slope, boolean high, float[] dstMag) {
		// Amplitude from dB over 40, the square root of the linear gain: 6 dB gives about 1.413.
		double a = Math.pow(10.0, gainDb / 40.0);
		double w0 = 2.0 * Math.PI * frequency / sampleRate;
		double cos = Math.cos(w0);
		// With slope 1 the root is sqrt(2), so alpha is sin(w0) / sqrt(2).
		double alpha = Math.sin(w0) / 2.0 * Math.sqrt((a + 1.0 / a) * (1.0 / slope - 1.0) + 2.0);
		double twoSqrtAAlpha = 2.0 * Math.sqrt(a) * alpha;

		double b0, b1, b2, a0, a1, a2;
		if (high) {
			b0 = a * ((a + 1) + (a - 1) * cos + twoSqrtAAlpha);
			b1 = -2 * a * ((a - 1) + (a + 1) * cos);
			b2 = a * ((a + 1) + (a - 1) * cos - twoSqrtAAlpha);
			a0 = (a + 1) - (a - 1) * cos + twoSqrtAAlpha;
			a1 = 2 * ((a - 1) - (a + 1) * cos);
			a2 = (a + 1) - (a - 1) * cos - twoSqrtAAlpha;
		} else {
			b0 = a * ((a + 1) - (a - 1) * cos + twoSqrtAAlpha);
			b1 = 2 * a * ((a - 1) - (a + 1) * cos);
			b2 = a * ((a + 1) - (a - 1) * cos - twoSqrtAAlpha);
			a0 = (a + 1) + (a - 1) * cos + twoSqrtAAlpha;
			a1 = -2 * ((a - 1) + (a + 1) * cos);
			a2 = (a + 1) + (a - 1) * cos - twoSqrtAAlpha;
		}
		// Coefficients are left unnormalised; the magnitude uses a ratio, so a0 cancels.
		magnitude(b0, b1, b2, a0, a1, a2, dstMag);
	}

	/** |H(e^jw)| in dB at every frequency point, for the section with the given coefficients. */
	private void magnitude(double b0, double b1, double b2, double a0, double a1, double a2, float[] dstMag) {
		// Only the first n points are written; any further entries of dstMag keep their old
		// values.
		int n = Math.min(dstMag.length, frequencies.length);
		for (int i = 0; i < n; i++) {
			double w = 2.0 * Math.PI * frequencies[i] / sampleRate;
			double cw = Math.cos(w);
			double c2w = Math.cos(2.0 * w);
			// Squared magnitude of the numerator at w, expanded so no complex arithmetic is
			// needed.
			double num = b0 * b0 + b1 * b1 + b2 * b2 + 2.0 * (b0 * b1 + b1 * b2) * cw + 2.0 * b0 * b2 * c2w;
			double den = a0 * a0 + a1 * a1 + a2 * a2 + 2.0 * (a0 * a1 + a1 * a2) * cw + 2.0 * a0 * a2 * c2w;
			// 10 * log10 of a power ratio gives dB directly.
			dstMag[i] = (float) (10.0 * Math.log10(num / den));
		}
	}
}
