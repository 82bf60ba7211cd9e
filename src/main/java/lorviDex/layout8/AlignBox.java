package lorviDex.layout8;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/** <p> Positions child with given align preferences. </p>
 * <p> For flexible-sized child it takes align-ignorant path. <br>
 * This ensures that child window will be tightly fit into layout rectangle. </p>
 *
 * @see HorizontalAlign
 * @see VerticalAlign
 * @see ExpandMode
 * */
public final class AlignBox extends AbstractLayout {
	public @interface HorizontalAlign {}
	public @interface VerticalAlign {}
	public @interface ExpandMode {}

	/** 1: left, 2: right, otherwise centered. */
	public @HorizontalAlign int horizontalAlign = 0;
	/** 3: top, 4: bottom, otherwise centered. */
	private @VerticalAlign int verticalAlign = 0;
	/** 1: child gets an unbounded size. */
	public @ExpandMode int expandMode = 0;
	public LayoutItem child;

	public AlignBox() {
	}

	public AlignBox(LayoutItem child) {
		this.child = child;
	}

	/** Laid out behind the child over the whole box; none unless given. */
	private LayoutItem background;

	/**
	 * A box whose child is the header (where there is one) above the content, with the background
	 * behind both over the whole box.
	 */
	public AlignBox(LayoutItem header, LayoutItem background, LayoutItem content) {
		if (header != null) {
			FlexLayout column = new FlexLayout(0, 0f);
			column.addChild(header);
			column.addChild(content);
			this.child = column.getLayout();
		} else {
			this.child = content;
		}
		this.background = background;
	}

	/** Sets bounds of inner layout. */
	@Override
	public final void setBounds (float px, float py, float width, float height) {
		if (background != null) background.setBounds(px, py, width, height);
		// A -1 component means the child takes the full available extent on that axis.
		Vec2 chs = child.getSize();
		float w = chs.x;
		float h = chs.y;
		if (chs.x == -1) w = width;
		if (chs.y == -1) h = height;

		// The child is never made larger than the given area.
		w = Math.min(width, w);
		h = Math.min(height, h);

		switch (horizontalAlign) {
		case 1: break;
		case 2: px = px + width - w; break;
		default: /* center-fit */ px = px + 0.5f * width - 0.5f * w;
		}

		switch (verticalAlign) {
		case 3: break;
		case 4: py = py + height - h; break;
		default: py = py + 0.5f * height - 0.5f * h;
		}

		// Expand mode replaces the size after alignment, so the position is still computed from
		// the clamped size.
		if (expandMode == 1) {
			w = 2.1474836E09F;
			h = 2.1474836E09F;
		}

		child.setBounds(px, py, w, h);
	}

	/**
	 * Reports the child's bounds, so a child must be set before calling this.
	 */
	@Override
	public final FloatBox getBounds() {
		return child.getBounds();
	}

	@Override public final Vec2 getSize() {
		return child.getSize();
	}

	@Override
	public final AbstractLayout getLayout() {
		return this;
	}
}
