package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items with their weights and builds a {@link WeightedLayout} of them: orientation 1
 * stacks them in a column, 2 puts them in a row, with {@link #spacing} between two items.
 */
public final class LayoutBuilder {
	private final int orientation;
	private final List<LayoutItem> items = new ArrayList<>();
	private final List<Float> weights = new ArrayList<>();
	/** Space between two items. */
	public float spacing;

	public LayoutBuilder(int orientation) {
		this.orientation = orientation;
	}

	/** Adds an item that gets the share weight / (sum of weights) of the main axis. */
	public LayoutBuilder add(LayoutItem item, float weight) {
		items.add(item);
		weights.add(weight);
		return this;
	}

	/** A new layout of the items added so far, measured and ready to be placed. */
	public AbstractLayout build() {
		WeightedLayout layout = new WeightedLayout(orientation);
		layout.spacing = spacing;
		for (int i = 0; i < items.size(); i++) {
			layout.addChild(items.get(i), weights.get(i));
		}
		return layout.getLayout();
	}
}
