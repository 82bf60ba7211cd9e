package lorviDex.layout8;

import lorviDex.annotations.Invalidates;
import lorviDex.geom.Vec2;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 Flows contents horizontally, adding line breaks when size exceeds allocated space.
 An item that does not fit still starts a line of its own.

 @see #wrapMode
 @see #lineSpacing
 @see #itemSpacing
 */
public final class FlowLayout extends AbstractLayout {
	private final List<FlowLine> lines = new ArrayList<>();
	/** 1: gap per line, 2: gaps also before the first and after the last item, otherwise the smallest gap of all lines. */
	private final int alignMode;

	/** 0: gaps are capped at the default metric. */
	public int wrapMode = 1;
	private float minLineExtent = 0;
	/** Default spacing between items in horizontal direction. */
	public float itemSpacing = 0;
	/** Vertical space between lines. */
	public float lineSpacing = Metrics.gap;
	/** 1: scale lines down to fit the given height. */
	public int scaleMode = 0;

	public FlowLayout() {
		this(0);
	}

	public FlowLayout(int alignMode) {
		super();
		size.x = -1;
		this.alignMode = alignMode;
	}

	@Invalidates
	public final void addChild (LayoutItem child) {
		children.add(child);
	}

	@Override public final AbstractLayout getLayout() {
		return this;
	}

	@Override
	public final void setBounds (float px, float py, float w, float h) {
		originX = px;
		originY = py;
		boundsWidth = w;
		// Reset before layoutLines so addLine collects the smallest gap of these lines.
		minLineExtent = Float.MAX_VALUE;

		layoutLines(w);
		float scale = 1, gap;
		// Only the heights are scaled; the widths keep their preferred size.
		if (scaleMode == 1 && size.y > h) {
			scale = h / size.y;
			size.y = h;
		}
		boundsHeight = size.y;

		float sx = px;
		// Without lines nothing is placed, and the height comes from layoutLines.
		if (lines.size() == 0) return;

		int lineNumber = 0;
		int itemNumber = 0;
		FlowLine line = lines.get(lineNumber);
		gap = measureLine(line);

		if (alignMode == 2) px += gap;// leading gap before the first item

		for (LayoutItem item : children) {
			if (itemNumber >= line.itemCount) {
				itemNumber = 0;
				py += line.height * scale + lineSpacing;
				// The next line is taken once the current one has placed its counted items.
				line = lines.get(++lineNumber);
				gap = measureLine(line);
				px = sx;// back to line start
				if (alignMode == 2) px += gap;// leading gap before the first item
			}
			Vec2 itemSize = item.getSize();
			item.setBounds(px, py, itemSize.x, itemSize.y * scale);
			px += itemSize.x + gap + itemSpacing;
			itemNumber++;
		}
	}

	/**
	 * Measures the lines for the given width the way setBounds does before placing them, without
	 * placing: the size then holds the total height and the width of a single line (-1 for several
	 * lines).
	 */
	public final void measure (float width) {
		boundsWidth = width;
		// Reset before layoutLines so addLine collects the smallest gap of these lines.
		minLineExtent = Float.MAX_VALUE;
		layoutLines(width);
	}

	/** Parse items into lines. */
	public final void layoutLines (float width) {
		lines.clear();
		float lineX = 0;
		float lineHeight = 0;
		float lineY = 0;
		int lineItems = 0;
		for (LayoutItem item : children) {
			Vec2 itemSize = item.getSize();

			// The first item of a line is always taken, even when it is wider than the line.
			if (lineX + itemSize.x <= width || lineItems <= 0) {
				lineHeight = Math.max(lineHeight, itemSize.y);
				lineX += itemSize.x + itemSpacing;
				lineItems++;
			}
			else {
				lineX -= itemSpacing;
				addLine(new FlowLine(lineX, lineHeight, lineItems));
				lineY += lineHeight + lineSpacing;
				lineHeight = itemSize.y;
				lineX = itemSize.x + itemSpacing;
				lineItems = 1;
			}
		}
		lineX -= itemSpacing;
		// A final line is added only when its width is positive, so zero-width items alone add no
		// line.
		if (lineX > 0) {
			addLine(new FlowLine(lineX, lineHeight, lineItems));
			lineY += lineHeight;
		}
		size.x = -1;

		// A single line reports its width with gaps included, otherwise the width stays -1.
		if (lines.size() == 1) {
			float pw = lineX;
			FlowLine line = lines.get(0);
			pw += measureLine(line) * (line.itemCount - 1);
			size.x = pw;
		}

		size.y = lineY;
	}

	/** Gets available space between items per line. */
	private float measureLine(FlowLine line) {
		return alignMode == 1 ? line.gapFor(boundsWidth , 0) :
				alignMode == 2 ? line.gapFor(boundsWidth , 2) :
				minLineExtent;
	}

	private void addLine(FlowLine fl){
		minLineExtent = Math.min(minLineExtent, fl.gapFor(boundsWidth , 0));
		lines.add(fl);
	}

	final class FlowLine{

		/** Length of the line. */
		public final float width;
		public final float height;
		public final int itemCount;

		FlowLine (float width, float height, int itemCount) {
			this.width = width;
			this.height = height;
			this.itemCount = itemCount;
		}

		/** Padding between items; wrapMode adds extra gap slots. */
		public final float gapFor(float extent, int wrapMode) {
			float maxGap = extent;
			if (FlowLayout.this.wrapMode == 0) maxGap = Metrics.gap;
			// Gap slots are items minus one plus the extra slots; one item with no extra slots
			// divides by zero, giving an infinite result that maxGap caps.
			return Math.min(maxGap, Math.max(0, (extent - width) / (itemCount - 1 + wrapMode)));
		}

	}
}
