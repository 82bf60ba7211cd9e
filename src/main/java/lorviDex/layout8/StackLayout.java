package lorviDex.layout8;

import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks its children. Orientation 1 stacks them in a column and 2 in a row, sharing the main
 * axis by weight (weights 1 and 0.7 give the first child 1/1.7 of the extent) with {@link #gap}
 * between two children; orientation 0 lays them over each other, each taking the whole bounds,
 * as for a control with an overlay drawn on it.
 */
public class StackLayout extends AbstractLayout {
	private final int orientation;
	private final List<Float> weights = new ArrayList<>();
	/** Space between two children of a column or row. */
	public float gap;

	public StackLayout(int orientation) {
		this.orientation = orientation;
	}

	/** Layers the items over each other, the first one undermost. */
	public StackLayout(LayoutItem... layers) {
		// Orientation 0 lays the layers over each other in the order given, each with weight 1.
		this(0);
		for (LayoutItem layer : layers) {
			addChild(layer, 1f);
		}
	}

	public void addChild(LayoutItem child, float weight) {
		children.add(child);
		weights.add(weight);
	}

	public void setGap(float gap) {
		this.gap = gap;
	}

	/**
	 * Preferred size from the children: along a column or row their extents and the gaps, across
	 * it the largest; for layers the largest on both axes. One flexible (-1) child makes that axis
	 * flexible.
	 */
	@Override
	public AbstractLayout getLayout() {
		float main = 0;
		float cross = 0;
		boolean mainFlexible = false;
		boolean crossFlexible = false;
		for (LayoutItem child : children) {
			Vec2 cs = child.getSize();
			// Orientation 0 reads its main extent along y, like a column, but keeps the largest
			// rather than the sum.
			float m = orientation == 2 ? cs.x : cs.y;
			float c = orientation == 2 ? cs.y : cs.x;
			if (m == -1) mainFlexible = true;
			else if (orientation == 0) main = Math.max(main, m);
			else main += m;
			if (c == -1) crossFlexible = true;
			else cross = Math.max(cross, c);
		}
		// n children have n - 1 gaps between them, and layers have none.
		if (orientation != 0 && !children.isEmpty()) main += gap * (children.size() - 1);
		if (mainFlexible) main = -1;
		if (crossFlexible) cross = -1;
		if (orientation == 2) size.set(main, cross);
		else size.set(cross, main);
		return this;
	}

	public AbstractLayout build() {
		return getLayout();
	}

	@Override
	public void setBounds(float x, float y, float w, float h) {
		originX = x;
		originY = y;
		boundsWidth = w;
		boundsHeight = h;
		int n = children.size();
		// With no children only the layout's own bounds are stored.
		if (n == 0) return;
		if (orientation == 0) {
			for (LayoutItem child : children) child.setBounds(x, y, w, h);
			return;
		}
		float total = 0;
		for (float weight : weights) total += weight;
		// A height of 100 with gap 10 and three children leaves 80 to share.
		float mainExtent = (orientation == 2 ? w : h) - gap * (n - 1);
		float pos = orientation == 2 ? x : y;
		for (int i = 0; i < n; i++) {
			// Zero total weight shares the extent equally.
			float share = total > 0 ? weights.get(i) / total : 1f / n;
			float extent = mainExtent * share;
			if (orientation == 2) children.get(i).setBounds(pos, y, extent, h);
			else children.get(i).setBounds(x, pos, w, extent);
			// Each child starts one gap after the end of the previous one, so the last ends at the
			// far edge.
			pos += extent + gap;
		}
	}
}
