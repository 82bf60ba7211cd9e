package lorviDex.geometry;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Builds the filled area under a polyline, down to a horizontal baseline, as one shape: each
 * segment of the line becomes a quad that reaches down (or up) to the baseline. moveTo starts a
 * new line; lineTo adds a segment from the last point.
 */
public final class PolylineBuilder {
	/** The y coordinate the area is filled to. */
	public float baseline;

	private final FloatArray points;
	/** For each point, whether a segment joins it to the point before. */
	private final ShortArray joined;

	/**
	 * @param segments the number of segments expected; more may be added
	 */
	public PolylineBuilder(int segments) {
		// Capacity hint only: n segments need n + 1 points, two floats each; the arrays grow past
		// it.
		points = new FloatArray((segments + 1) * 2);
		joined = new ShortArray(segments + 1);
	}

	/** Starts a new line at the given point. */
	public void moveTo(float x, float y) {
		points.add(x, y);
		joined.add(0);
	}

	/** Adds a segment from the last point to the given one; without a last point it starts there. */
	public void lineTo(float x, float y) {
		boolean hasStart = points.size > 0;
		points.add(x, y);
		// The very first point is never joined, so lineTo on an empty builder acts as moveTo.
		joined.add(hasStart ? 1 : 0);
	}

	/**
	 * The area under the lines, filled with the given region (e.g. a white pixel that the batch
	 * tints). Every point gives two vertices, on the line and on the baseline.
	 */
	public PolygonRegion build(TextureRegion region) {
		int count = joined.size;
		// Vertex 2i is point i on the line, vertex 2i + 1 is below it on the baseline.
		float[] vertices = new float[count * 4];
		for (int i = 0; i < count; i++) {
			float x = points.get(i * 2);
			vertices[i * 4] = x;
			vertices[i * 4 + 1] = points.get(i * 2 + 1);
			vertices[i * 4 + 2] = x;
			vertices[i * 4 + 3] = baseline;
		}
		ShortArray triangles = new ShortArray(count * 6);
		for (int i = 1; i < count; i++) {
			// An unjoined point starts a new line, so no quad bridges the gap from the one before.
			if (joined.get(i) == 0) {
				continue;
			}
			// Example: i = 2 gives top0 2, base0 3, top1 4, base1 5; short indices cap a shape at
			// 16384 points.
			short top0 = (short) ((i - 1) * 2), base0 = (short) (top0 + 1);
			short top1 = (short) (i * 2), base1 = (short) (top1 + 1);
			triangles.add(top0, base0, top1);
			triangles.add(top1, base0, base1);
		}
		return new PolygonRegion(region, vertices, triangles.toArray());
	}
}
