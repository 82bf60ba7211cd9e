/*
 * Adjusts a frame to a snapping scheme and returns the new box.
 */
package lorviDex.canvas;

import lorviDex.geom.FloatBox;

public interface Snapper {
	/**
	 * GridSnapper snaps the second box, keeping its size when snapMode is 1.
	 */
	FloatBox snap(final FloatBox canvasBounds, final FloatBox frame, final int snapMode);
}
