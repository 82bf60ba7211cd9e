package lorviDex.pages;

import lorviDex.mixer7.MixerBase;
import lorviDex.refresh.RefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * A console's refresh plan given as page items: every item added is also an entry of the plan.
 */
public abstract class PageBase extends RefreshList {
	private final List<ItemSpec.Item> items = new ArrayList<>();

	protected PageBase(MixerBase model) {
		super(model);
	}

	/** Adds an item, and its entry to the refresh plan. */
	public final void addItem(ItemSpec.Item item) {
		// Each item adds exactly one plan entry in the same call, so items and plan entries are
		// added in step.
		items.add(item);
		add(item.toEntry());
	}

	/** The items, in the order they were added. */
	public List<ItemSpec.Item> getItems() {
		return items;
	}
}
