package lorviDex.driverutil;

import lorviDex.choice.ChoiceOption;
import lorviDex.driver.DriverSlot;

import java.util.ArrayList;

/**
 * The driver slots (MIDI inputs or outputs) a device selector offers, in the order they were
 * found. The selector's options are the slot labels, rebuilt by {@link #refresh()}; option i
 * stands for entry i.
 */
public final class EntryList<T extends DriverSlot<?>> extends ArrayList<T> {

	/**
	 * Empty until the first refresh(), so labels() has no options before then, however many
	 * entries were added.
	 */
	@SuppressWarnings("unchecked")
	private ChoiceOption<String>[] labels = new ChoiceOption[0];

	/**
	 * Rebuilds the options from the current entries, so labels() matches the list after entries
	 * were added or removed.
	 */
	@SuppressWarnings("unchecked")
	public final void refresh() {
		ChoiceOption<String>[] options = new ChoiceOption[size()];
		for (int i = 0; i < options.length; i++) {
			String label = get(i).label;
			// A slot without a label gets an empty option text; the option's value is the entry
			// index, which is only valid until the list changes.
			options[i] = ChoiceOption.create(label == null ? "" : label, i);
		}
		labels = options;
	}

	/** The options built by the last refresh, one per entry. */
	public final ChoiceOption<String>[] labels() {
		return labels;
	}

	/** Position of this very slot in the list, or -1 when it is not in the list. */
	public final int findIndex(DriverSlot<?> slot) {
		for (int i = 0; i < size(); i++) {
			// Compared by identity, so an equal but distinct slot is not found.
			if (get(i) == slot)
				return i;
		}
		return -1;
	}

	/** Removes this very slot (compared by identity, not equals); returns whether it was there. */
	public final boolean removeEntry(T slot) {
		int index = findIndex(slot);
		if (index < 0)
			return false;
		// remove(int) by index; remove(Object) would match by equals instead of identity.
		remove(index);
		return true;
	}
}
