package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * One button of a row of buttons that share a float parameter, each standing for one fixed value
 * (a step or a position) of it: on while the parameter holds that value, and turning it on writes
 * the value. Turning it off writes nothing; another button of the row takes over.
 */
public final class ParamScaler extends AbstractBinding<Boolean, Float> {

	/** Values this close count as the same, so rounded steps such as 1/3 still match. */
	private static final float TOLERANCE = 1e-4f;

	private final float value;

	public ParamScaler(Property<Float> source, float value) {
		super(source);
		this.value = value;
	}

	public float getStepValue() {
		return value;
	}

	@Override
	public void setValue(Boolean on, Object origin) {
		// Turning the button off, or passing null, writes nothing; another button of the row sets
		// the value.
		if (on != null && on) {
			source.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Boolean on, Object origin) {
		if (on != null && on) {
			source.writeValue(value, origin);
		}
	}

	@Override
	protected Boolean fromSource(Float current) {
		// E.g. a step of 0.3333 matches a parameter holding 0.33333334.
		return current != null && Math.abs(current - value) < TOLERANCE;
	}

	@Override
	protected Float toSource(Boolean on) {
		// Always the button's value. setValue and writeValue decide whether it is written.
		return value;
	}
}
