package lorviDex.layout8;

import lorviDex.annotations.Invalidates;
import lorviDex.annotations.Validates;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/** <p>
 Container that performs center-fit layout.<br>
 It uses at most 5 child widgets, one in the center, and other four on edges.<br>
 Size y of top and bottom widgets should be explicitly defined. <br>
 Size x is not accounted for (except the case of STACKING layout).
 </p>

 @see StackMode
 @see CenterMode
 */
public class DockLayout extends AbstractLayout {
	/** 0: top and bottom take the full width; 1: left and right take the full height. */
	public @interface StackMode {}

	/** 1: edges follow the bounds that the center item actually took. */
	public @interface CenterMode {}

	/** 1: a lone left item takes the full width when no room is left for the center. */
	public @interface ShrinkMode {}

	// north, south, west, east - custom
	// center - all free room
	private LayoutItem rightChild;
	private LayoutItem leftChild;
	private LayoutItem topChild;
	private LayoutItem bottomChild;
	private float gap;
	public LayoutItem centerChild;
	/** The center item under the names some callers set it by; taken over as {@link #centerChild}. */
	public LayoutItem center;
	public LayoutItem content;
	public @StackMode int stackMode = 0;
	public @CenterMode int centerFit = 0;
	private @ShrinkMode int shrinkMode = 0;
	/** Room kept free along the edges of the bounds; the children are placed inside it. */
	private float padLeft, padTop, padRight, padBottom;

	/** Height of the top and bottom edges in place of their children's own; 0 keeps theirs. */
	private float edgeSize;

	/** Gives the top and bottom edges the given height, whatever their children's own. */
	@Invalidates
	public void setEdgeSize(float size) {
		edgeSize = size;
	}

	/** Keeps the given room free along the left, top, right and bottom edges of the bounds. */
	public void setPadding(float left, float top, float right, float bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override public final AbstractLayout getLayout() {
		return this;
	}

	/**
	 * Starts with both size components at -1, so the layout counts as flexible until it is
	 * measured.
	 */
	public DockLayout(@Validates float gap){
		this.gap = gap;
		size.x = -1;
		size.y = -1;
	}
	@Invalidates
	public void setRightChild (LayoutItem rightChild) {
		this.rightChild = rightChild;
	}
	@Invalidates
	public void setLeftChild (LayoutItem leftChild) {
		this.leftChild = leftChild;
	}
	@Invalidates
	public void setTopChild (LayoutItem topChild) {
		this.topChild = topChild;
	}
	@Invalidates
	public void setBottomChild (LayoutItem bottomChild) {
		this.bottomChild = bottomChild;
	}

	/** Lets the item fill the room the edges leave: it becomes the center item. */
	public void fill(LayoutItem item) {
		centerChild = item;
	}

	public final void measureHeight() {
		size.y = measureExtent(0, v -> v.y);
	}

	public final void measureWidth() {
		size.x = measureExtent(1, v -> v.x);
	}


	/** Sums edges and center along the axis, at least the size of each cross edge. */
	private float measureExtent(@StackMode int mode, CoordinateGetter getSize) {
		// reorient, and get edges
		LayoutItem negativeEdge;// left/top
		LayoutItem positiveEdge;// right/bottom
		LayoutItem minEdge;
		LayoutItem maxEdge;

		if (mode == 1) {
			negativeEdge = leftChild;
			positiveEdge = rightChild;
			minEdge = topChild;
			maxEdge = bottomChild;
		} else {
			negativeEdge = topChild;
			positiveEdge = bottomChild;
			minEdge = leftChild;
			maxEdge = rightChild;
		}

		adoptCenter();
		float extent = 0;
		if (negativeEdge != null) extent += getSize.getCoord(negativeEdge.getSize());
		if (positiveEdge != null) extent += getSize.getCoord(positiveEdge.getSize());
		if (centerChild != null) {
			extent += getSize.getCoord(centerChild.getSize());
		}
		if (minEdge != null) extent = Math.max(extent, getSize.getCoord(minEdge.getSize()));
		if (maxEdge != null) extent = Math.max(extent, getSize.getCoord(maxEdge.getSize()));

		return extent;
	}

	/** A center item set through {@link #center} or {@link #content} replaces the one set before. */
	private void adoptCenter() {
		if (center != null) {
			centerChild = center;
			center = null;
		}
		if (content != null) {
			centerChild = content;
			content = null;
		}
	}

	interface CoordinateGetter {
		float getCoord(Vec2 vec);
	}

	/** Place children to bounds, using each one preferred size. */
	@Override
	public final void setBounds(float px, float py, float w, float h) {
		adoptCenter();
		px += padLeft;
		py += padTop;
		w -= padLeft + padRight;
		h -= padTop + padBottom;
		originX = px;
		originY = py;
		boundsWidth = w;
		boundsHeight = h;

		// The edge sizes come from each child's preferred size; top and bottom use height, left
		// and right use width.
		float north = 0, west = 0, east = 0, south = 0;
		float centerW = w, centerH = h, centerY = py, centerX = px;

		float columnY = py, columnH = h; // for left and right
		float outerG = 0,   outerE = 0;

		if (topChild != null) {
			// note: vertical dimension is controlled directly
			north = edgeSize > 0 ? edgeSize : topChild.getSize().y;
			centerH -= north + gap;
			centerY += north + gap;

			// Stack mode 0 lets top and bottom span the full width, so the side columns start
			// below the top edge.
			if (stackMode == 0) {
				columnH -= north + gap;
				columnY += north + gap;
			}
		}

		if (leftChild != null) {
			outerG = gap;
			west = leftChild.getSize().x;

			// Stack mode 1 narrows the area used by top and bottom so left and right span the full
			// height.
			if (stackMode == 1) {
				centerX += west + gap;
				centerW -= west + gap;
			}
		}
		if (rightChild != null) {
			outerE = gap;
			east = rightChild.getSize().x;

			if (stackMode == 1) {
				centerW -= east + gap;
			}
		}
		if (bottomChild != null) {
			south = edgeSize > 0 ? edgeSize : bottomChild.getSize().y;
			centerH -= south + gap;

			if (stackMode == 0) {
				columnH -= south + gap;
			}
		}

		// maximize
		float innerW = w - west - east - outerG - outerE;
		// When nothing fits beside a lone left item, that item takes the full width.
		if (innerW < 0 && shrinkMode == 1 && west > 0 && east == 0) {
			west = w;
		}

		// place inner items
		if (centerChild != null) {
			centerChild.setBounds(px + west + outerG, centerY, innerW, centerH);

			// Fit borders to match inner space, too
			if (centerFit == 1) {
				FloatBox centered = centerChild.getBounds();
				north = centered.y - py - gap;
				south = py + h - centered.y - centered.height - gap;
				west = centered.x - px - gap;
				east = px + w - centered.x - centered.width - gap;
			}
		}

		// place edge
		if (topChild != null) {
			topChild.setBounds(centerX, py, centerW, north);
		}
		if (bottomChild != null) {
			bottomChild.setBounds(centerX, py + h - south, centerW, south);
		}
		if (leftChild != null) {
			leftChild.setBounds(px, columnY, west, columnH);
		}
		if (rightChild != null) {
			rightChild.setBounds(px + w - east, columnY, east, columnH);
		}
	}

}
