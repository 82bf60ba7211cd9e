package lorviDex.scroll;

import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

/**
 * A scroll pane that keeps the area it shows its content in as a {@link Viewport}: the bounds of
 * the panel, and the height of that area in density-independent units, so a subclass can place
 * things against the viewport after {@link #layout()} (e.g. a title drawn over the panel).
 */
public class ScrollPanel extends VerticalScrollPane {

	/** The visible area of the content; set by each layout. */
	public final Viewport viewport = new Viewport();

	public ScrollPanel(Context context) {
		super(context);
	}

	/** Takes the bounds of the panel as the viewport, then moves the content by the offset. */
	@Override
	public void layout() {
		viewport.x = x;
		viewport.y = y;
		viewport.width = width;
		viewport.height = height;
		// With no density set (zero or less) the height is used as it is, so there is no division
		// by zero; e.g. a height of 300 at a density of 2 gives a base height of 150.
		viewport.baseHeight = Metrics.density > 0f ? height / Metrics.density : height;
		// The viewport is filled before the content is laid out, so it already holds this layout's
		// bounds then.
		super.layout();
	}

	/** The area a scroll panel shows its content in. */
	public static final class Viewport {
		public float x;
		public float y;
		public float width;
		public float height;
		/** The height in density-independent units: the height at a density of 1. */
		public float baseHeight;
	}
}
