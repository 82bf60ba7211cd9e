package lorviDex.equalizer2;

import lorviDex.choice.ChoiceItem;
import lorviDex.items.ItemFactory;

/**
 * Entries of the filter type lists of EQ bands whose console value is the filter shape number
 * itself (0 the parametric bell, 4 and 5 the low and high shelf, 7 and 8 the 6 and 12 dB low cuts,
 * 11 and 12 the 6 and 12 dB high cuts); the text shown is the shape's short name.
 */
public final class EqChoices {

	/**
	 * Not instantiable; entries come only from the static choice.
	 */
	private EqChoices() {
	}

	/**
	 * Entry for filter shape {@code type}, sent to the console as that same number, at position
	 * {@code index} of its list.
	 */
	public static ChoiceItem choice(int type, int index) {
		// The same type gives both the shown name and the value sent; index only sets the
		// position, e.g. choice(4, 1) is the low shelf, sent as 4, second in its list.
		return new ChoiceItem(ItemFactory.nameOf(type), type, index);
	}
}
