package lorviDex.layout8;

import lorviDex.geom.Vec2;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Places one child inside its bounds, leaving a padding on every side. A side given its own
 * value (padLeft, padTop, padRight) uses that instead; leftPadding indents the left
 * side further, e.g. by the depth of a tree row.
 */
public final class PaddedItem extends AbstractLayout {
	public LayoutItem child;
	/** Padding of every side without its own value. */
	public float padding = Metrics.padding;
	/** When set, used in place of padding. */
	public float inset = Float.NaN;
	public float padLeft = Float.NaN;
	public float padTop = Float.NaN;
	public float padRight = Float.NaN;
	public float padBottom = Float.NaN;
	public float leftPadding;
	/** Added to the right side, e.g. the spacing after a leading item. */
	public float extraPadding;
	/** The smallest preferred width; 0 means none. */
	public float minWidth;

	public PaddedItem() {
	}

	public PaddedItem(LayoutItem child) {
		this.child = child;
	}

	public PaddedItem setPadding(float padding) {
		this.padding = padding;
		// Clearing the inset lets the new padding take effect, since an inset overrides it.
		this.inset = Float.NaN;
		return this;
	}

	public PaddedItem withInset(float inset) {
		this.inset = inset;
		return this;
	}

	public PaddedItem setHorizontalPadding(float padding) {
		this.padLeft = padding;
		this.padRight = padding;
		return this;
	}

	public PaddedItem setVerticalPadding(float padding) {
		this.padTop = padding;
		this.padBottom = padding;
		return this;
	}

	private float uniform() {
		// An inset, when set, overrides padding until setPadding() clears it back to NaN.
		return Float.isNaN(inset) ? padding : inset;
	}

	private float left() {
		// leftPadding adds to the left side whether padLeft is set or not. Padding 8 with
		// leftPadding 16 gives 24.
		return (Float.isNaN(padLeft) ? uniform() : padLeft) + leftPadding;
	}

	private float top() {
		return Float.isNaN(padTop) ? uniform() : padTop;
	}

	private float right() {
		// extraPadding adds to the right side whether padRight is set or not.
		return (Float.isNaN(padRight) ? uniform() : padRight) + extraPadding;
	}

	private float bottom() {
		return Float.isNaN(padBottom) ? uniform() : padBottom;
	}

	/** Preferred size: the child's plus the padding; a flexible (-1) axis stays flexible. */
	@Override
	public AbstractLayout getLayout() {
		Vec2 cs = child.getSize();
		// A child 100 wide with padding 8 on each side gives 116, raised to minWidth when that is
		// larger.
		size.x = cs.x == -1 ? -1 : Math.max(minWidth, cs.x + left() + right());
		size.y = cs.y == -1 ? -1 : cs.y + top() + bottom();
		return this;
	}

	@Override
	public Vec2 getSize() {
		// The size is recomputed on every call, so padding changes show up without a separate
		// build.
		getLayout();
		return size;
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
		float l = left();
		float t = top();
		// The child never gets a negative size when the padding is larger than the bounds.
		child.setBounds(x + l, y + t, Math.max(0, w - l - right()), Math.max(0, h - t - bottom()));
	}

	public void place(float x, float y, float w, float h) {
		setBounds(x, y, w, h);
	}
}
