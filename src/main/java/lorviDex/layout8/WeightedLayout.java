package lorviDex.layout8;

import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares its main axis between the children by weight: with weights 1 and 2 the second child
 * gets twice the extent of the first. Orientation 1 stacks the children in a column, 2 puts them
 * in a row; each child gets the full cross extent.
 */
public final class WeightedLayout extends AbstractLayout {
	private final int orientation;
	private final List<Float> weights = new ArrayList<>();
	/** Per child the smallest and largest main-axis extent, or null for a child that only has its weight. */
	private final List<float[]> limits = new ArrayList<>();
	/** Space between two children; negative values overlap them, e.g. -1 to share a border. */
	public float spacing;

	public WeightedLayout(int orientation) {
		this.orientation = orientation;
	}

	public void addChild(LayoutItem child, float weight) {
		children.add(child);
		weights.add(weight);
		// limits stays as long as children and weights, so index i names the same child in all
		// three.
		limits.add(null);
	}

	/**
	 * Adds a child whose weighted extent is kept between min and max; what it gives up or takes is
	 * shared by weight among the other children.
	 */
	/** Adds the child with the weight, as {@link #addChild(LayoutItem, float)} (the name LinearLayout uses as well). */
	public void add(LayoutItem child, float weight) {
		addChild(child, weight);
	}

	public void addClamped(LayoutItem child, float weight, float min, float max) {
		addChild(child, weight);
		// This replaces the null that addChild just appended for this child.
		limits.set(limits.size() - 1, new float[] {min, max});
	}

	public void setGap(float gap) {
		spacing = gap;
	}

	/** Takes the given size as the preferred size. */
	public void matchSize(Vec2 preferred) {
		// The next pack() or getLayout() overwrites this size.
		size.set(preferred);
	}

	/**
	 * Preferred size from the children: their extents and the gaps along the main axis, the
	 * largest along the cross axis; one flexible (-1) child makes that axis flexible.
	 */
	public void pack() {
		float main = 0;
		float cross = 0;
		boolean mainFlexible = false;
		boolean crossFlexible = false;
		for (LayoutItem child : children) {
			Vec2 cs = child.getSize();
			float m = orientation == 1 ? cs.y : cs.x;
			float c = orientation == 1 ? cs.x : cs.y;
			if (m == -1) mainFlexible = true;
			else main += m;
			if (c == -1) crossFlexible = true;
			else cross = Math.max(cross, c);
		}
		// n children have n - 1 spaces between them. A negative spacing shrinks the total.
		if (!children.isEmpty()) main += spacing * (children.size() - 1);
		if (mainFlexible) main = -1;
		if (crossFlexible) cross = -1;
		if (orientation == 1) size.set(cross, main);
		else size.set(main, cross);
	}

	@Override
	public AbstractLayout getLayout() {
		pack();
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
		if (n == 0) return;
		float total = 0;
		for (float weight : weights) total += weight;
		// A width of 300 with spacing 10 and three children leaves 280 to share.
		float mainExtent = (orientation == 1 ? h : w) - spacing * (n - 1);
		float pos = orientation == 1 ? y : x;
		// Clamped children take their weighted extent within their limits first; the rest of the
		// extent is shared by weight among the others.
		float[] extents = new float[n];
		float free = mainExtent;
		float freeWeight = total;
		int freeCount = n;
		for (int i = 0; i < n; i++) {
			float[] limit = limits.get(i);
			if (limit == null) continue;
			float share = total > 0 ? weights.get(i) / total : 1f / n;
			// A clamped child's share comes from the whole extent, not from what is left. Weights
			// 1, 1 and 2 in 280 give it 70, kept within its min and max.
			extents[i] = Math.max(limit[0], Math.min(limit[1], mainExtent * share));
			free -= extents[i];
			freeWeight -= weights.get(i);
			freeCount--;
		}
		for (int i = 0; i < n; i++) {
			if (limits.get(i) != null) continue;
			// Zero total weight shares the extent equally.
			extents[i] = freeWeight > 0 ? free * weights.get(i) / freeWeight : free / freeCount;
		}
		for (int i = 0; i < n; i++) {
			float extent = extents[i];
			if (orientation == 1) children.get(i).setBounds(x, pos, w, extent);
			else children.get(i).setBounds(pos, y, extent, h);
			// A negative spacing makes the next child start before this one ends.
			pos += extent + spacing;
		}
	}

	public void place(float x, float y, float w, float h) {
		setBounds(x, y, w, h);
	}
}
