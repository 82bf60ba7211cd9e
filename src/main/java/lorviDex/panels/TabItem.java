package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.tabs.Indicator;

/**
 * An arrow marker beside a panel's labels: a triangle pointing the way its index says (0 left,
 * 1 right, 2 up, 3 down, as {@link Indicator} draws it), inset from the widget's bounds by its
 * margins.
 */
public final class TabItem extends BaseWidget {
	private Indicator arrow;
	private float marginX;
	private float marginY;

	public TabItem(Context context) {
		super(context);
		// Starts pointing left (index 0), so the arrow is never null when laid out.
		setIndex(0);
	}

	/** Sets the way the arrow points. */
	public void setIndex(int index) {
		// The old arrow is removed and disposed before its replacement is made, so only one arrow
		// is ever a child.
		if (arrow != null) {
			removeChild(arrow);
			arrow.dispose();
		}
		arrow = new Indicator(context, index);
		addChild(arrow);
	}

	/** Sets how far the arrow is inset from the left and right, and from the top and bottom. */
	public void setMargins(float horizontal, float vertical) {
		marginX = horizontal;
		marginY = vertical;
	}

	@Override
	public void layoutChildren() {
		// Width and height never go below 0, e.g. margins of 30 on a width of 50 would give -10
		// and become 0.
		arrow.setBounds(x + marginX, y + marginY, Math.max(0f, width - 2f * marginX),
				Math.max(0f, height - 2f * marginY));
	}
}
