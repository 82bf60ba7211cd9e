package lorviDex.render;

import lorviDex.geom.FloatBox;

/**
 * Where a renderer drew itself in its last layout: its position and, relative to it, the inner
 * bounds its content takes, over which an overlay is placed.
 */
public final class RenderBox {
	public float x;
	public float y;
	/** The inner bounds, relative to {@link #x} and {@link #y}. */
	public final FloatBox bounds = new FloatBox(0, 0, 0, 0);

	/** Takes the box the renderer was laid out in; its content takes all of it. */
	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		// The inner bounds start at the box's own origin and take its full size, so an overlay
		// covers the whole box.
		bounds.x = 0;
		bounds.y = 0;
		bounds.width = width;
		bounds.height = height;
	}
}
