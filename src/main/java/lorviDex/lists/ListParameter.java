package lorviDex.lists;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

/**
 * Value type of a parameter that takes one of a list of items, where the number the console sends
 * for it is converted to a position by {@link #fromDeviceValue(float)} and back by
 * {@link #toDeviceValue(float)}. By default the device number is the item's value; a subclass may
 * read another kind of number (e.g. a colour that is matched to the nearest item).
 */
public class ListParameter extends AssistOption {

	public ListParameter(String name, ChoiceItem... items) {
		super(name, items);
	}

	/** Number sent by the console to a 0..1 position; the position of the item with that value. */
	public float fromDeviceValue(float value) {
		// By default the device number is taken as an item value; a subclass reading another kind
		// of number overrides this and toDeviceValue.
		return toNormalized(value);
	}

	/** 0..1 position to the number the console expects; the value of the item at that position. */
	public float toDeviceValue(float position) {
		return fromNormalized(position);
	}

	/**
	 * Final, so a subclass changes the conversion only through fromDeviceValue and toDeviceValue,
	 * which this and fromIndex always route through.
	 */
	@Override
	public final float toIndex(float raw) {
		return fromDeviceValue(raw);
	}

	@Override
	public final float fromIndex(float normalized) {
		return toDeviceValue(normalized);
	}
}
