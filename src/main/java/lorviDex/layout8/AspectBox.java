package lorviDex.layout8;

import lorviDex.annotations.Invalidates;
import lorviDex.annotations.Validates;
import lorviDex.widget2.LayoutItem;

/**
 * Keeps children at a fixed width-to-height ratio, stacked vertically with equal fitted sizes.
 */
public final class AspectBox extends AbstractLayout {
	private float aspectRatio;

	/** 1: left, 2: right, otherwise centered. */
	public int horizontalAlign = 0;
	/** 3: top, 4: bottom, otherwise centered. */
	public int verticalAlign = 0;
	/** 1: limit height on narrow views, 2: limit width on wide views, otherwise chosen by view orientation. */
	public int fitMode = 0;
	/** The side the box leans to inside its bounds, as its owner asks; set by owners, read by nothing yet. */
	public int gravity;

	public AspectBox(@Validates float ratio) {
		this.aspectRatio = ratio;
	}

	@Invalidates
	public final AspectBox addChild (LayoutItem window) {
		children.add(window);
		return this;
	}

	/** Calculates new measurements for container to fit the target. */
	public final AbstractLayout fit (float targetWidth, float targetHeight) {
		// Without children the size stays unchanged.
		if (children.isEmpty()) return this;

		float w = targetWidth;
		float h = targetHeight;
		// A zero target height gives an infinite or NaN ratio.
		float viewRatio = targetWidth / targetHeight;

		if (fitMode == 1) {
			if (viewRatio < aspectRatio) {
				h = Math.min(targetHeight, targetWidth / aspectRatio);
				w = h * aspectRatio;
			}
		}
		else if (fitMode == 2) {
			if (viewRatio > aspectRatio) {
				w = Math.min(targetWidth, targetHeight * aspectRatio);
				h = w / aspectRatio;
			}
		}
		else if (viewRatio > 1) {
			w = Math.min(targetWidth, targetHeight * aspectRatio);
			h = w / aspectRatio;
		}
		else {
			h = Math.min(targetHeight, targetWidth / aspectRatio);
			w = h * aspectRatio;
		}
		size.x = w;
		size.y = h;
		return this;
	}

	@Override
	public final AbstractLayout getLayout() {
		return this;
	}

	/**
	 * Stacks child containers vertically with the fitted size
	 * and anchors the column based on alignment flags.
	 *
	 * @see #horizontalAlign
	 * @see #verticalAlign
	 */
	@Override
	public final void setBounds (float x, float y, float w, float h) {
		originX = x;
		originY = y;
		boundsWidth = w;
		boundsHeight = h;

		fit(w, h);
		float cw = size.x;
		float ch = size.y;
		// Centers the whole column of children, whose height is the fitted height times the child
		// count.
		float startY = 0.5f * h - ch * children.size() * 0.5f;
		float startX = 0.5f * w - 0.5f * cw;

		if      (horizontalAlign == 1) startX = 0;
		else if (horizontalAlign == 2) startX = w - cw;

		if      (verticalAlign == 3) startY = 0;
		else if (verticalAlign == 4) startY = h - ch * children.size();

		float py = y + startY;
		float px = x + startX;
		for (LayoutItem child : children) {
			child.setBounds(px, py, cw, ch);
			py += ch;
		}
		// Afterwards the bounds describe the placed column rather than the area given.
		boundsWidth = cw;
		boundsHeight = py - y;
		originX = px;
	}
}
