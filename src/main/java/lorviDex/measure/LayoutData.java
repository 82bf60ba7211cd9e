package lorviDex.measure;

import lorviDex.geom.Vec2;

/**
 * How a widget asks to be placed: the width and height it prefers. A negative side (-1) is
 * flexible and takes what the layout leaves, as with {@link lorviDex.widget2.LayoutItem}.
 */
public final class LayoutData {
	public final float width;
	public final float height;

	public LayoutData(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** The layout data of a preferred size. */
	public LayoutData(Vec2 size) {
		// A negative side of the size is kept as flexible.
		this(size.x, size.y);
	}

	public boolean isFlexibleWidth() {
		// Any negative width counts as flexible, not only -1; 0 is a fixed width of nothing.
		return width < 0;
	}

	public boolean isFlexibleHeight() {
		return height < 0;
	}
}
