package lorviDex.parameter;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * A value type that stands for another one which can be swapped while the holder stays the same
 * object, e.g. for a value that follows whichever of several parameters currently applies: every
 * conversion, text and setting is that of the current type.
 */
public class ChoiceParameterBase extends Choices {
	private Choices inner;

	public ChoiceParameterBase(Choices inner) {
		// The step is passed on before setChoices copies the rest; a null inner fails here.
		super(inner.step);
		// setChoices is final, so calling it from the constructor runs no subclass code.
		setChoices(inner);
	}

	/** Makes the given type the current one and takes over its settings. */
	public final void setChoices(Choices inner) {
		this.inner = inner;
		step = inner.step;
		decimals = inner.decimals;
		name = inner.name;
		unit = inner.unit;
		flags = inner.flags;
		// The fields are copied only when the type is swapped. Code that reads them directly sees
		// the type as it was then, while the getters below ask the current type on each call.
		defaultValue = inner.defaultValue;
		offset = inner.offset;
	}

	@Override
	public int getDisplayMode() {
		// Every override passes straight to the current type, so one swap changes all the answers
		// at once.
		return inner.getDisplayMode();
	}

	@Override
	public float toNormalized(float value) {
		return inner.toNormalized(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return inner.fromNormalized(normalized);
	}

	@Override
	public float toIndex(float raw) {
		return inner.toIndex(raw);
	}

	@Override
	public float fromIndex(float normalized) {
		return inner.fromIndex(normalized);
	}

	@Override
	public float toDisplayPosition(float normalized) {
		return inner.toDisplayPosition(normalized);
	}

	@Override
	public float fromDisplayPosition(float position) {
		return inner.fromDisplayPosition(position);
	}

	@Override
	public String formatValue(float normalized) {
		return inner.formatValue(normalized);
	}

	@Override
	public String formatWithUnit(float normalized) {
		return inner.formatWithUnit(normalized);
	}

	@Override
	public String getName() {
		return inner.getName();
	}

	@Override
	public String getUnit() {
		return inner.getUnit();
	}

	@Override
	public int getPrecision() {
		return inner.getPrecision();
	}

	@Override
	public int getFlags() {
		return inner.getFlags();
	}

	@Override
	public float getDefault() {
		return inner.getDefault();
	}

	@Override
	public float getOrigin() {
		return inner.getOrigin();
	}

	@Override
	public float getSmoothing() {
		return inner.getSmoothing();
	}

	@Override
	public lorviDex.range.Choice[] markers() {
		return inner.markers();
	}

	@Override
	public ChoiceItem[] getItems() {
		return inner.getItems();
	}

	@Override
	public float clamp(float normalized) {
		return inner.clamp(normalized);
	}

	@Override
	public float quantize(float normalized) {
		return inner.quantize(normalized);
	}
}
