package lorviDex.layout;

import lorviDex.geom.FloatBox;
import lorviDex.widget2.LayoutItem;

/**
 * Places an item by fractions of the bounds it sits in: an {@link Anchor} from (0.1, 0) to
 * (0.4, 1) puts the item over the full height, from a tenth to four tenths of the width.
 */
public final class RelativeLayout {

	private RelativeLayout() {
	}

	/** The item and the edges it takes, each a fraction of the bounds from their left or top. */
	public static final class Anchor {
		public final LayoutItem item;
		public final float left;
		public final float top;
		public final float right;
		public final float bottom;

		public Anchor(LayoutItem item, float left, float top, float right, float bottom) {
			this.item = item;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/** Gives the anchored item its share of the bounds. */
	public static void place(FloatBox bounds, Anchor anchor) {
		// Edges are fractions of the bounds. With x 100, width 200, left 0.1 and right 0.4, x is
		// 120 and the width is 200 × 0.3 = 60.
		float x = bounds.x + bounds.width * anchor.left;
		float y = bounds.y + bounds.height * anchor.top;
		anchor.item.setBounds(x, y, bounds.width * (anchor.right - anchor.left),
				bounds.height * (anchor.bottom - anchor.top));
	}
}
