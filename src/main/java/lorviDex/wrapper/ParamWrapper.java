package lorviDex.wrapper;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * A value type shown in another display mode (see {@link Choices#getDisplayMode()}, e.g. 3 for
 * times): every conversion, text and setting is that of the wrapped type.
 */
public class ParamWrapper extends Choices {
	private final Choices inner;
	private final int displayMode;

	public ParamWrapper(Choices inner, int displayMode) {
		super(inner.step);
		this.inner = inner;
		this.displayMode = displayMode;
		decimals = inner.decimals;
		name = inner.name;
		unit = inner.unit;
		flags = inner.flags;
		defaultValue = inner.defaultValue;
		offset = inner.offset;
	}

	@Override
	public int getDisplayMode() {
		return displayMode;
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
