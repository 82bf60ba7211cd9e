package lorviDex.model;

import lorviDex.element.ElementModel;
import lorviDex.geom.FloatBox;

import java.util.List;

/**
 * Finds the box that holds a set of layout elements, from their positions and sizes, together with
 * the element furthest left and the one furthest up (whose positions give the box's left and top).
 */
public final class BoundsCalculator {
	/** The box around the elements; all zero for no elements. */
	public FloatBox bounds = new FloatBox();
	/** The element with the smallest x, or null for no elements. */
	public ElementModel leftmost;
	/** The element with the smallest y, or null for no elements. */
	public ElementModel topmost;

	public final void compute(List<ElementModel> elements) {
		// Cleared first, so an empty call leaves no element from an earlier call.
		leftmost = null;
		topmost = null;
		if (elements.isEmpty()) {
			bounds = new FloatBox();
			return;
		}
		// Extremes start past any real coordinate, so the first element sets all four.
		float left = Float.MAX_VALUE;
		float top = Float.MAX_VALUE;
		float right = -Float.MAX_VALUE;
		float bottom = -Float.MAX_VALUE;
		for (ElementModel element : elements) {
			float x = element.position.x;
			float y = element.position.y;
			// Strict comparison: on a tie the earlier element stays leftmost or topmost.
			if (x < left) {
				left = x;
				leftmost = element;
			}
			if (y < top) {
				top = y;
				topmost = element;
			}
			right = Math.max(right, x + element.size.x);
			bottom = Math.max(bottom, y + element.size.y);
		}
		// E.g. (0,0) size 10x5 and (20,2) size 5x5 give left 0, top 0, width 25, height 7.
		bounds = new FloatBox(left, top, right - left, bottom - top);
	}
}
