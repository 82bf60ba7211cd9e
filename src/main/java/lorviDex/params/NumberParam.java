package lorviDex.params;

import lorviDex.param.LinearParam;

/**
 * Number spread evenly from a minimum to a maximum in fixed steps, as the mixer tables write it;
 * the same scale as {@link LinearParam}.
 */
public class NumberParam extends LinearParam {

	public NumberParam(float minValue, float maxValue, float step, String unit, int decimals, String name,
			float defaultValue) {
		super(minValue, maxValue, step, unit, decimals, name, defaultValue);
	}
}
