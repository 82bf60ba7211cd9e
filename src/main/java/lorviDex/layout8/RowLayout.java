package lorviDex.layout8;

import lorviDex.annotations.Validates;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/**
 Arranges items horizontally in one row.
 **/
public final class RowLayout extends LinearLayout {

	public RowLayout(@MainAxisMode @Validates int mainAxis, @Validates float spacing) {
		super(mainAxis, spacing);
	}

	/** Prepares layout and summarizes size. */
	@Override public final AbstractLayout getLayout() {
		// Measure and update bounds.
		Measure f = measure(spacing);
		// Fixed size is -1 when any child has a flexible width.
		size.x = f.fixedSize;
		// tallest child, or -1 if any child has flexible height
		float tallest = 0;
		boolean flexible = false;
		for (LayoutItem c : children) {
			Vec2 es = c.getSize();
			// One child of flexible height makes the whole row flexible.
			if (es.y == -1) {
				flexible = true;
				break;
			}
			if (es.y > tallest) tallest = es.y;
		}
		size.y = flexible || weight > 0 ? -1 : tallest;
		measuredSize.x = f.totalSize;
		mainSize = f.totalSize;
		measuredSize.y = size.y;
		return this;
	}

	/** Calculates the sizes of container elements. */
	@Override protected final Measure measure(float spacing) {
		float m = 0;
		float fs = 0;
		for (LayoutItem c : children) {
			Vec2 es = c.getSize();
			// Flexible items add neither width nor spacing to the total.
			if (es.x == -1) {
				fs = -1;// exists at least one flexible item
				continue;
			}
			m += es.x + spacing;
		}
		// Removes the trailing spacing; without children the total becomes -spacing.
		m -= spacing;

		Measure f = new Measure();
		f.totalSize = m;
		f.fixedSize = fs == -1 ? fs : m;
		return f;
	}

	// accessors (abstract mapping)
	@Override protected final void placeChild(LayoutItem child, float x, float y, float w, float h) {
		child.setBounds(x, y, w, h);
	}

	@Override protected final float getOriginX() {
		return originX;
	}

	@Override protected final float getOriginY() {
		return originY;
	}

	@Override protected final void setLayoutBounds(float py, float gw, float gh) {
		originY = py;
		boundsWidth = gw;
		boundsHeight = gh;
	}

	@Override protected final float getBoundsWidth() {
		return boundsWidth;
	}

	@Override protected final float widthOf(Vec2 es) {
		return es.x;
	}

	@Override protected final float getBoundsHeight() {
		return boundsHeight;
	}

	@Override protected final float heightOf(Vec2 es) {
		return es.y;
	}
}
