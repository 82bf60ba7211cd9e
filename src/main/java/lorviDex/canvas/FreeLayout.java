package lorviDex.canvas;

import lorviDex.geom.FloatBox;

/** Places items where they are put, without a grid: the frame is kept as given. */
public final class FreeLayout implements Snapper {
	@Override
	public FloatBox snap(final FloatBox canvasBounds, final FloatBox frame, final int snapMode) {
		// A copy of the frame; canvas bounds and snapMode are ignored.
		return new FloatBox(frame.x, frame.y, frame.width, frame.height);
	}
}
