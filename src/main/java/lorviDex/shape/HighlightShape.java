package lorviDex.shape;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lorviDex.all.GroupBatch;

/**
 * A filled rectangle that marks a held press, e.g. a thin bar along the edge of a button. It is
 * painted in the colour the batch has when it is drawn.
 */
public final class HighlightShape implements Shape {
	private float x;
	private float y;
	private float width;
	private float height;

	/** Places the bar; the widget passes its own position and the bar's size. */
	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(GroupBatch batch, TextureRegion region) {
		if (width <= 0 || height <= 0) {
			return;
		}
		batch.draw(region, x, y, width, height);
	}
}
