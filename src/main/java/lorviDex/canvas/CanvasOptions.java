package lorviDex.canvas;

import lorviDex.geom.FloatBox;

/**
 * The options and state of a canvas that shows a layout as it is stored: items are placed where
 * their models put them, without a grid, and the canvas notes whether it is shown expanded.
 */
public final class CanvasOptions implements Snapper {
	/** Whether the canvas is taller than wide, the shape the portrait bank of a layout is for. */
	public boolean expanded;

	@Override
	public FloatBox snap(final FloatBox canvasBounds, final FloatBox frame, final int snapMode) {
		// A copy with snapMode ignored, so layout never finds a moved item and never marks the
		// canvas dirty.
		return new FloatBox(frame.x, frame.y, frame.width, frame.height);
	}
}
