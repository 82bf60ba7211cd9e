package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

/**
 * A group of items sharing the main axis by weight: orientation 1 a row, 2 a column, the
 * reverse of {@link StackLayout}'s numbering (as its caller's row of knobs shows).
 */
public class LayoutGroup extends StackLayout {

	public LayoutGroup(int orientation) {
		super(flipOrientation(orientation));
	}

	public void addWeighted(LayoutItem item, float weight) {
		addChild(item, weight);
	}
}
