package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

/**
 * A group of items sharing the main axis by weight: orientation 1 a column, 2 a row.
 */
public class LayoutGroup extends StackLayout {

	public LayoutGroup(int orientation) {
		super(orientation);
	}

	public void addWeighted(LayoutItem item, float weight) {
		addChild(item, weight);
	}
}
