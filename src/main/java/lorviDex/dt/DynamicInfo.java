package lorviDex.dt;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * Value type whose range depends on another setting, e.g. a decay time whose maximum follows the
 * selected preset. A subclass builds the range for the current setting in
 * {@link #createDecayParameter()}; every conversion and text asks for it again, so a change of
 * the setting shows at the next read without the holder being replaced.
 */
public abstract class DynamicInfo extends Choices {
	private Choices current;

	protected DynamicInfo(String name) {
		super(0.0F);
		this.name = name;
	}

	/** The range for the current state of the setting it depends on. */
	public abstract Choices createDecayParameter();

	/** Builds the range again and takes over its step, unit, decimals and default. */
	public final void update() {
		// A new range on every call, so a change of the setting shows at the next read.
		Choices range = createDecayParameter();
		// On null the last range and its step, unit and default stay in place.
		if (range == null) {
			return;
		}
		// current is only set here, so it stays null until a subclass first returns a range.
		current = range;
		step = range.step;
		decimals = range.decimals;
		unit = range.unit;
		flags = range.flags;
		defaultValue = range.defaultValue;
		offset = range.offset;
	}

	/** The range as it is now; rebuilt on every call. */
	protected final Choices current() {
		// Every conversion and text pays for a rebuild of the range.
		update();
		return current;
	}

	@Override
	public float toNormalized(float value) {
		Choices range = current();
		return range == null ? super.toNormalized(value) : range.toNormalized(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		Choices range = current();
		return range == null ? super.fromNormalized(normalized) : range.fromNormalized(normalized);
	}

	@Override
	public float toIndex(float raw) {
		Choices range = current();
		return range == null ? super.toIndex(raw) : range.toIndex(raw);
	}

	@Override
	public float fromIndex(float normalized) {
		Choices range = current();
		return range == null ? super.fromIndex(normalized) : range.fromIndex(normalized);
	}

	@Override
	public String formatValue(float normalized) {
		Choices range = current();
		return range == null ? super.formatValue(normalized) : range.formatValue(normalized);
	}

	@Override
	public String formatWithUnit(float normalized) {
		Choices range = current();
		return range == null ? super.formatWithUnit(normalized) : range.formatWithUnit(normalized);
	}

	@Override
	public ChoiceItem[] getItems() {
		Choices range = current();
		// Unlike the other reads, no fallback to the base: without a range there are no items.
		return range == null ? null : range.getItems();
	}

	@Override
	public float quantize(float normalized) {
		Choices range = current();
		return range == null ? super.quantize(normalized) : range.quantize(normalized);
	}
}
