package lorviDex.params;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * Value type that stands for another one a subclass may swap at any time, e.g. a delay shown in
 * ms, m or ft depending on a mode, or a decay whose choices follow the room size. Every
 * conversion and text goes to the current type: {@link #delegate} (a banded choice list) when a
 * subclass has set one, else {@link #curve}, the type given at construction. {@link #options},
 * when set, is the choice list shown instead of the current type's items.
 */
public class ChoiceParameterBase extends Choices {
	/** The type the values go through; given at construction, a subclass may replace it. */
	protected Choices curve;
	/** Banded choice list that, when set, takes the place of {@link #curve}. */
	protected ChoiceParameter delegate;
	/** Choice list of the current type, when a subclass keeps one. */
	protected ChoiceItem[] options;

	public ChoiceParameterBase(Choices curve) {
		// A null curve is allowed: the step is then 0, and the fields keep their defaults until a
		// subclass sets a type.
		super(curve == null ? 0.0F : curve.step);
		this.curve = curve;
		if (curve != null) {
			decimals = curve.decimals;
			name = curve.name;
			unit = curve.unit;
			flags = curve.flags;
			defaultValue = curve.defaultValue;
			// These fields are copied once, from the constructor's curve; a later delegate or
			// curve does not update them. Methods not overridden below, such as getFlags, are not
			// passed to the current type.
			offset = curve.offset;
		}
	}

	/** The type in use now, or null when there is none yet. */
	protected final Choices current() {
		// The delegate wins over the curve whenever both are set.
		return delegate != null ? delegate : curve;
	}

	@Override
	public float toNormalized(float value) {
		Choices c = current();
		// When there is no type at all, each method falls back to the base type's answer.
		return c == null ? super.toNormalized(value) : c.toNormalized(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		Choices c = current();
		return c == null ? super.fromNormalized(normalized) : c.fromNormalized(normalized);
	}

	@Override
	public float toIndex(float raw) {
		Choices c = current();
		return c == null ? super.toIndex(raw) : c.toIndex(raw);
	}

	@Override
	public float fromIndex(float normalized) {
		Choices c = current();
		return c == null ? super.fromIndex(normalized) : c.fromIndex(normalized);
	}

	@Override
	public float toDisplayPosition(float normalized) {
		Choices c = current();
		return c == null ? super.toDisplayPosition(normalized) : c.toDisplayPosition(normalized);
	}

	@Override
	public float fromDisplayPosition(float position) {
		Choices c = current();
		return c == null ? super.fromDisplayPosition(position) : c.fromDisplayPosition(position);
	}

	@Override
	public String formatValue(float normalized) {
		Choices c = current();
		return c == null ? super.formatValue(normalized) : c.formatValue(normalized);
	}

	@Override
	public String formatWithUnit(float normalized) {
		Choices c = current();
		return c == null ? super.formatWithUnit(normalized) : c.formatWithUnit(normalized);
	}

	@Override
	public String getName() {
		Choices c = current();
		return c == null ? super.getName() : c.getName();
	}

	@Override
	public String getUnit() {
		Choices c = current();
		return c == null ? super.getUnit() : c.getUnit();
	}

	@Override
	public int getPrecision() {
		Choices c = current();
		return c == null ? super.getPrecision() : c.getPrecision();
	}

	@Override
	public float getDefault() {
		Choices c = current();
		return c == null ? super.getDefault() : c.getDefault();
	}

	@Override
	public ChoiceItem[] getItems() {
		// The options list is shown in place of the current type's items. With no options and no
		// type, the items are null.
		if (options != null) {
			return options;
		}
		Choices c = current();
		return c == null ? null : c.getItems();
	}

	@Override
	public int getStepCount() {
		if (options != null) {
			// There is one step fewer than options; an empty list gives 0, not -1.
			return Math.max(0, options.length - 1);
		}
		Choices c = current();
		return c == null ? super.getStepCount() : c.getStepCount();
	}

	@Override
	public float quantize(float normalized) {
		Choices c = current();
		return c == null ? super.quantize(normalized) : c.quantize(normalized);
	}
}
