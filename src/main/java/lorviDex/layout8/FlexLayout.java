package lorviDex.layout8;

import lorviDex.annotations.Validates;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/**
 Arranges items vertically in one column, top to bottom; the column counterpart of RowLayout.
 **/
public class FlexLayout extends LinearLayout {

	public FlexLayout(@MainAxisMode @Validates int mainAxis, @Validates float spacing) {
		super(mainAxis, spacing);
	}

	/** How many columns the items of a group are meant to be shown in (1 for a plain column). */
	public int columns = 1;

	/** The position of the first item of the group started last, or -1 before any. */
	public int groupStart = -1;

	/** Starts a group with the items added from now on. */
	public final void startGroup() {
		// The group starts at the index the next added child will take, so a group started on an
		// empty column starts at 0.
		groupStart = children.size();
	}

	/** Prepares layout and summarizes size. */
	@Override public final AbstractLayout getLayout() {
		Measure f = measure(spacing);
		// Fixed size is -1 when any child has a flexible height.
		size.y = f.fixedSize;
		// widest child, or -1 if any child has flexible width
		float widest = 0;
		boolean flexible = false;
		for (LayoutItem c : children) {
			Vec2 es = c.getSize();
			// One child of flexible width makes the whole column flexible.
			if (es.x == -1) {
				flexible = true;
				break;
			}
			if (es.x > widest) widest = es.x;
		}
		// A positive weight makes the width flexible, just as one flexible child does.
		size.x = flexible || weight > 0 ? -1 : widest;
		measuredSize.y = f.totalSize;
		measuredSize.x = size.x;
		mainSize = f.totalSize;
		return this;
	}

	/** Calculates the heights of container elements. */
	@Override protected final Measure measure(float spacing) {
		float m = 0;
		float fs = 0;
		for (LayoutItem c : children) {
			Vec2 es = c.getSize();
			// Flexible items add neither height nor spacing to the total.
			if (es.y == -1) {
				fs = -1;
				continue;
			}
			m += es.y + spacing;
		}
		// Removes the trailing spacing.
		m -= spacing;

		Measure f = new Measure();
		f.totalSize = m;
		// Children 20 and 30 high with spacing 4 give 20 + 4 + 30 + 4 - 4 = 54. A flexible child
		// keeps that total but sets fixedSize to -1.
		f.fixedSize = fs == -1 ? fs : m;
		return f;
	}

	// The main axis is vertical: x and width of the base class stand for y and height here.
	@Override protected final void placeChild(LayoutItem child, float y, float x, float h, float w) {
		// The base class passes main-axis values first, so y and h arrive in the x and w slots.
		child.setBounds(x, y, w, h);
	}

	@Override protected final float getOriginX() {
		return originY;
	}

	@Override protected final float getOriginY() {
		return originX;
	}

	@Override protected final void setLayoutBounds(float px, float gh, float gw) {
		originX = px;
		boundsHeight = gh;
		boundsWidth = gw;
	}

	@Override protected final float getBoundsWidth() {
		return boundsHeight;
	}

	@Override protected final float widthOf(Vec2 es) {
		return es.y;
	}

	@Override protected final float getBoundsHeight() {
		return boundsWidth;
	}

	@Override protected final float heightOf(Vec2 es) {
		return es.x;
	}
}
