/*
 * A stepped scale of seven compression ratios from 1.2:1 to 10:1, whose toIndex finds its result
 * through Searches.nearestIndex over the items' index numbers.
 */
package lorviDex.effects2;

import lorviDex.geometry.Searches;
import lorviDex.choice.ChoiceItem;
import lorviDex.scales.SteppedScale;

public final class RatioParam extends SteppedScale {
	
	private final int[] ratioIndexes;
	
	public RatioParam() {
		super(new ChoiceItem[] {
			new ChoiceItem("1.2:1", 0, 0),
			new ChoiceItem("1.5:1", 1, 10),
			new ChoiceItem("2:1", 2, 19),
			new ChoiceItem("3:1", 3, 20),
			new ChoiceItem("4:1", 4, 28),
			new ChoiceItem("6:1", 5, 37),
			new ChoiceItem("10:1", 6, 40)
		},
			new float[] { 1.2f, 1.5f, 2f, 3f, 4f, 6f, 10f }
		);
		// Copies each item's index number into a plain int array once, so toIndex can search it
		// without touching the items.
		ratioIndexes = new int[items.length];
		for (int i = 0; i < items.length; i++)
			ratioIndexes[i] = items[i].index;
	}

	@Override
	public final float toIndex(final float paramValue) {
		// The input is truncated to int before the search, so 19.9 is searched as 19; the position
		// found is then divided by scale.
		int s = Searches.nearestIndex(ratioIndexes, (int) paramValue);
		return s / scale;
	}
}
