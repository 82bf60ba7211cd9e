package lorviDex.params;

import lorviDex.choice.ChoiceItem;
import lorviDex.scales.RatioCurve;

/**
 * Stepped value type laid out in bands (see {@link RatioCurve}), with the unit and the number of
 * decimals it is shown with, e.g. a room size of 15 to 60 m in steps of 5, then 60 to 90 in steps
 * of 15.
 */
public class ChoiceParameter extends RatioCurve {
	/** Every step of the bands as a choice, labelled with its value and unit; lowest first. */
	public final ChoiceItem[] options;

	public ChoiceParameter(Band[] bands, String unit, int decimals, String name) {
		super(bands, name);
		this.unit = unit;
		this.decimals = decimals;
		// One choice per step plus one for the end, e.g. 12 choices for 11 steps.
		this.options = new ChoiceItem[totalSteps + 1];
		for (int i = 0; i <= totalSteps; i++) {
			// With no steps there is a single choice at position 0 rather than a division by zero.
			float position = totalSteps == 0 ? 0.0F : (float) i / totalSteps;
			options[i] = new ChoiceItem(formatWithUnit(position), i, i);
		}
	}
}
