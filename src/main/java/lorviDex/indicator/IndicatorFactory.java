package lorviDex.indicator;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Builds the small filled triangles that widgets draw as markers, e.g. the arrow on a selector
 * button. The vertices are absolute, so the region is drawn at 0, 0; it is filled with a region
 * the batch tints (e.g. a white pixel). The direction says where the tip points, as for
 * {@link lorviDex.tabs.Indicator}: 0 left, 1 right, 2 up, 3 down.
 */
public final class IndicatorFactory {

	private IndicatorFactory() {
	}

	/**
	 * A triangle filling the box at (x, y) of the given size, its tip in the middle of the
	 * pointing side.
	 */
	public static PolygonRegion create(TextureRegion fill, float x, float y, float width, float height,
			int direction) {
		// Here y grows downward: top is y and bottom is y + height, so direction 2 puts the tip at
		// y.
		float left = x, right = x + width, top = y, bottom = y + height;
		float midX = x + width * 0.5f, midY = y + height * 0.5f;
		float[] vertices;
		switch (direction) {
			case 1:
				vertices = new float[] {left, top, right, midY, left, bottom};
				break;
			case 2:
				vertices = new float[] {midX, top, right, bottom, left, bottom};
				break;
			case 3:
				vertices = new float[] {left, top, right, top, midX, bottom};
				break;
			// Any direction other than 1, 2 or 3, including 0, points left.
			default:
				vertices = new float[] {right, top, right, bottom, left, midY};
				break;
		}
		// One triangle. For example, direction 1 in the box at 0, 0 with size 10 by 8 gives (0,0),
		// (10,4) and (0,8).
		return new PolygonRegion(fill, vertices, new short[] {0, 1, 2});
	}
}
