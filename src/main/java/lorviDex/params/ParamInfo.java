package lorviDex.params;

import lorviDex.choice.Choices;

/**
 * Value type that a parameter factory fills in after building it: the factories set the step,
 * the decimals and the name on whichever scale (linear, curved, exponential) they chose, so the
 * scales they choose from share this base.
 */
public abstract class ParamInfo extends Choices {

	/** Title a factory gives the scale after building it; the name of the base type when unset. */
	public String label;

	/** Logarithmic base of the scale a factory asked for; 0 when the scale is not logarithmic. */
	public int logBase;

	/** Slot index a factory gives the scale after building it; 0 when unset. */
	public int index;

	/** Factor a value is multiplied by for display (e.g. 1000 to show seconds as ms); 1 shows it as it is. */
	public float scale = 1F;

	protected ParamInfo(float step) {
		super(step);
	}

	/** The value as shown on a display of the given factor. */
	protected static float convert(float value, float scale) {
		// For example, 0.25 s on a display of factor 1000 gives 250.
		return value * scale;
	}

	@Override
	public String getName() {
		// Only a null label falls back to the base name; an empty label is kept and shows as
		// empty.
		return label != null ? label : super.getName();
	}
}
