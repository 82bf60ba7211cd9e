package lorviDex.popupmenu;

import lorviDex.app.Context;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * A popup showing one widget, at most three cells wide and four high; it opens centred on its
 * anchor (see {@link #setAnchor}) when one is set, else in the middle of the screen.
 */
public class Popup extends AbstractPopup {
	private final Widget content;
	private boolean anchored;
	private float anchorX;
	private float anchorY;

	public Popup(Context context, Widget content) {
		super(context);
		this.content = content;
		// The content is the only child, and layoutContent gives it the whole content area.
		addChild(content);
	}

	/** Opens the popup centred on the given screen point; the screen edges still bound it. */
	public final void setAnchor(float x, float y) {
		anchored = true;
		anchorX = x;
		anchorY = y;
	}

	@Override
	public void layout() {
		// The anchor is taken over into the drag offset once, so the popup can still be dragged
		// from there.
		if (anchored && width > 0) {
			// Waits for width > 0, since the centre is only known once a size has been set. For
			// example, x 100 and width 200 give centre 200, so an anchor at 350 gives offset.x
			// 150.
			offset.x = anchorX - (x + width * 0.5f);
			offset.y = anchorY - (y + height * 0.5f);
			// Cleared so later layouts keep the offset and a drag is not undone.
			anchored = false;
		}
		super.layout();
	}

	@Override
	public float scaleWidth(float width) {
		// Three cells wide, but never wider than the space given.
		return Math.min(Metrics.cellWidth * 3, width);
	}

	@Override
	protected float scaleHeight(float width, float height) {
		return Math.min(Metrics.cellHeight * 4, height);
	}

	@Override
	protected void layoutContent(float left, float top, float width, float height) {
		content.setBounds(left, top, width, height);
	}
}
