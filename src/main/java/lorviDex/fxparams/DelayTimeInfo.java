package lorviDex.fxparams;

/**
 * Delay time on a logarithmic scale in steps of 1/100 of the travel, starting in the middle; e.g.
 * a minimum of 100 ms with a ratio of 10 runs up to 1000 ms.
 */
public class DelayTimeInfo extends LogScaleInfo {

	public DelayTimeInfo(float minValue, float ratio, String name, String unit) {
		// The default is position 0.5. With a minimum of 100 and a ratio of 10, that is about 316
		// ms.
		super(0.01F, minValue, ratio, name, unit, 0, 0.5F);
	}
}
