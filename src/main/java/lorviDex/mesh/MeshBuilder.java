package lorviDex.mesh;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Builds the filled area between a path and the bottom edge (y = 0) of a box {@link #height}
 * high, as one polygon region: moveTo starts a line, lineTo adds a segment from the last point,
 * and every segment becomes a quad reaching down to the bottom edge. Points are kept inside the
 * box, so the shape never grows above its height. reset forgets the points, so one builder is
 * used anew for every update.
 */
public final class MeshBuilder {
	/** Height of the box the mesh is built in; y values are clamped to 0..height. */
	public float height;

	private final FloatArray points;
	/** For each point, whether a segment joins it to the point before. */
	private final ShortArray joined;

	/**
	 * @param segments the number of segments expected; more may be added
	 */
	public MeshBuilder(int segments) {
		// n segments need n + 1 points, two floats each.
		points = new FloatArray((segments + 1) * 2);
		joined = new ShortArray(segments + 1);
	}

	/** Forgets all points; height stays as it is. */
	public void reset() {
		points.clear();
		joined.clear();
	}

	/** Starts a new line at the given point. */
	public void moveTo(float x, float y) {
		points.add(x, clamp(y));
		joined.add(0);
	}

	/** Adds a segment from the last point to the given one; without a last point it starts there. */
	public void lineTo(float x, float y) {
		boolean hasStart = points.size > 0;
		points.add(x, clamp(y));
		// A lineTo on an empty builder starts a line, like moveTo.
		joined.add(hasStart ? 1 : 0);
	}

	private float clamp(float y) {
		if (y < 0) {
			return 0;
		}
		// A height of 0 or less turns off the top clamp; the bottom clamp at 0 always applies.
		return height > 0 && y > height ? height : y;
	}

	/**
	 * The area under the lines, filled with the given region (e.g. a white pixel the batch tints).
	 * Every point gives two vertices, on the line and on the bottom edge.
	 */
	public PolygonRegion build(TextureRegion region) {
		int count = joined.size;
		// Point i gives vertex 2i on the line and 2i + 1 below it on the bottom edge.
		float[] vertices = new float[count * 4];
		for (int i = 0; i < count; i++) {
			float x = points.get(i * 2);
			vertices[i * 4] = x;
			vertices[i * 4 + 1] = points.get(i * 2 + 1);
			vertices[i * 4 + 2] = x;
			vertices[i * 4 + 3] = 0;
		}
		// Vertex indices are shorts, so at most 16384 points fit.
		ShortArray triangles = new ShortArray(Math.max(1, count) * 6);
		for (int i = 1; i < count; i++) {
			// A point after moveTo starts a new line, so no quad joins it to the point before.
			if (joined.get(i) == 0) {
				continue;
			}
			short top0 = (short) ((i - 1) * 2), base0 = (short) (top0 + 1);
			short top1 = (short) (i * 2), base1 = (short) (top1 + 1);
			triangles.add(top0, base0, top1);
			// Two triangles between the two points and the bottom edge fill this segment's strip.
			triangles.add(top1, base0, base1);
		}
		return new PolygonRegion(region, vertices, triangles.toArray());
	}
}
