package lorviDex.params;

import lorviDex.scales.RatioCurve;

/**
 * Stepped value type laid out in bands (see {@link RatioCurve}), with the unit and the number of
 * decimals it is shown with, e.g. a room size of 15 to 60 m in steps of 5, then 60 to 90 in steps
 * of 15.
 */
public class ChoiceParameter extends RatioCurve {

	public ChoiceParameter(Band[] bands, String unit, int decimals, String name) {
		super(bands, name);
		this.unit = unit;
		this.decimals = decimals;
	}
}
