package lorviDex.shape;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lorviDex.all.GroupBatch;

/**
 * Something a widget paints over its background, e.g. the bar that marks a held press. It is
 * filled with a region the batch tints (the white pixel), in the colour the batch has set.
 */
public interface Shape {
	/**
	 * Uses the colour already set on the batch; a shape sets none of its own.
	 */
	void draw(GroupBatch batch, TextureRegion region);
}
