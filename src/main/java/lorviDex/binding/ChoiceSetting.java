package lorviDex.binding;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.devson.DevsonObject;
import lorviDex.stored.StoredInt;

/**
 * A setting picked from a choice list (e.g. a peak hold time), kept under a key of a settings
 * object as the code of the chosen entry. The choice list is its value type; when the key is
 * absent it starts from the first entry.
 */
public final class ChoiceSetting extends StoredInt {

	private final Choices choices;

	public ChoiceSetting(String key, DevsonObject store, Choices choices) {
		// Runs before the choices field is set, so the default comes from a static helper given
		// the list directly.
		super(key, store, firstCode(choices));
		this.choices = choices;
	}

	private static int firstCode(Choices choices) {
		ChoiceItem[] items = choices == null ? null : choices.getItems();
		// A null or empty choice list gives 0; otherwise the first entry's index is used.
		return items == null || items.length == 0 ? 0 : items[0].index;
	}

	@Override
	public Choices getValueType() {
		return choices;
	}
}
