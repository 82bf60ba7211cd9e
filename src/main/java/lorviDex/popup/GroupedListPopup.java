package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.presets3.PresetEntry;
import lorviDex.util.KeyedGroup;

import java.util.List;

/**
 * A list popup of entries to pick (e.g. the element types and presets of a layout editor), grouped
 * under the groups' names; the listener is told the group and the entry picked.
 */
public final class GroupedListPopup<T extends PresetEntry> extends ListPopup<T> {

	/** Told which entry of which group was picked. */
	public interface Listener<T> {
		/** @return whether the pick took effect */
		boolean selected(KeyedGroup<?> group, T entry);
	}

	@SuppressWarnings("unchecked")
	public GroupedListPopup(Context context, List<KeyedGroup<T>> groups, Listener<T> listener) {
		// Erasure leaves the cast to T unchecked; it holds while every choice comes from the given
		// groups, which are typed to hold T entries.
		super(context, groups, (group, choice) -> listener.selected(group, (T) choice));
	}
}
