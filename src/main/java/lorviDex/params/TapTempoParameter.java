package lorviDex.params;

import lorviDex.param.LinearParam;

/**
 * Value type of a tap tempo: the period between two taps, on a linear scale from a shortest to a
 * longest period in fixed steps (e.g. 0.25 s to 2 s). Users override {@link #format(float)} to
 * show the period in their own time format.
 */
public class TapTempoParameter extends LinearParam {

	/**
	 * @param minPeriod shortest period
	 * @param maxPeriod longest period
	 * @param step step between two periods; the decimals shown follow it
	 * @param unit unit of the period, e.g. " s"
	 * @param name label of the parameter
	 * @param defaultValue position a reset returns to
	 */
	public TapTempoParameter(float minPeriod, float maxPeriod, float step, String unit, String name,
			float defaultValue) {
		// All six go to LinearParam unchanged, and the decimals shown come from the step there.
		super(minPeriod, maxPeriod, step, unit, name, defaultValue);
	}
}
