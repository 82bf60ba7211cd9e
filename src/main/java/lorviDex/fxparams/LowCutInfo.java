package lorviDex.fxparams;

import lorviDex.format.Formatter2;

/**
 * Low cut of an effect: 20 Hz up to 5 kHz on a logarithmic scale, shown as a frequency. The same
 * scale as the reverb's low cut.
 */
public class LowCutInfo extends LogScaleInfo {

	public LowCutInfo() {
		// The top is 20 × 250 = 5000 Hz; the default position 0.5 is about 316 Hz.
		super(0.01F, 20.0F, 250.0F, "Lowcut", " Hz", 0, 0.5F);
	}

	@Override
	public String format(float normalized) {
		return Formatter2.formatFrequency(scaleFromNormalized(normalized));
	}
}
