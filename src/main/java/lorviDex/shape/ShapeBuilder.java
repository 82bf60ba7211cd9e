package lorviDex.shape;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Builds flat shapes as one polygon region, filled with a region the batch tints (e.g. a white
 * pixel). addLine adds a stroke of a given width; build hands the shapes out as a region and
 * starts the builder empty again, so one builder can make many shapes.
 */
public final class ShapeBuilder {
	private final FloatArray vertices;
	private final ShortArray triangles;

	/**
	 * @param lines the number of lines expected; more may be added
	 */
	public ShapeBuilder(int lines) {
		// Each line is four vertices of two floats, plus two triangles of three indices.
		vertices = new FloatArray(lines * 8);
		triangles = new ShortArray(lines * 6);
	}

	/**
	 * Adds a straight stroke from (x1, y1) to (x2, y2), width wide and centred on the line, as a
	 * quad. A line of no length adds nothing.
	 */
	public void addLine(float x1, float y1, float x2, float y2, float width) {
		float dx = x2 - x1, dy = y2 - y1;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// A line of zero length would divide by zero in the normal.
		if (length == 0) return;
		// Half the width along the normal of the line, on each side.
		float nx = -dy / length * width / 2f, ny = dx / length * width / 2f;
		// Index of the quad's first vertex, at two floats per vertex. Indices are shorts, so they
		// are correct only up to 32767 vertices.
		short first = (short) (vertices.size / 2);
		// Example: (0,0) to (10,0) at width 2 gives n = (0, 1) and corners (0,1), (0,-1), (10,-1),
		// (10,1).
		vertices.add(x1 + nx, y1 + ny);
		vertices.add(x1 - nx, y1 - ny);
		vertices.add(x2 - nx, y2 - ny);
		vertices.add(x2 + nx, y2 + ny);
		// The two triangles split the quad along the diagonal from the first corner to the third.
		triangles.add(first, (short) (first + 1), (short) (first + 2));
		triangles.add(first, (short) (first + 2), (short) (first + 3));
	}

	/** The shapes added so far as one region; the builder is empty afterwards. */
	public PolygonRegion build(TextureRegion region) {
		// toArray copies, so clearing afterwards leaves the returned region intact.
		PolygonRegion shape = new PolygonRegion(region, vertices.toArray(), triangles.toArray());
		vertices.clear();
		triangles.clear();
		return shape;
	}

	/**
	 * A filled pie of the ellipse with centre (cx, cy) and radii rx and ry, from startDegrees to
	 * endDegrees counter-clockwise (0 to 360 gives the whole disc), as a fan of triangles from the
	 * centre. Each triangle spans at most stepDegrees of the arc.
	 */
	public static PolygonRegion buildArc(float cx, float cy, float rx, float ry, float startDegrees,
			float endDegrees, TextureRegion region, int stepDegrees) {
		// A negative sweep runs clockwise; abs keeps the segment count positive.
		float sweep = endDegrees - startDegrees;
		// There is always at least one segment, and a step below 1 counts as 1. Example: a 90
		// degree sweep at step 10 gives 9 segments.
		int segments = Math.max(1, (int) Math.ceil(Math.abs(sweep) / Math.max(1, stepDegrees)));
		// The centre plus segments + 1 points on the arc, two floats each.
		float[] vertices = new float[(segments + 2) * 2];
		vertices[0] = cx;
		vertices[1] = cy;
		for (int i = 0; i <= segments; i++) {
			// At i = segments the angle is exactly endDegrees.
			double angle = Math.toRadians(startDegrees + sweep * i / segments);
			vertices[(i + 1) * 2] = cx + (float) Math.cos(angle) * rx;
			vertices[(i + 1) * 2 + 1] = cy + (float) Math.sin(angle) * ry;
		}
		short[] triangles = new short[segments * 3];
		for (int i = 0; i < segments; i++) {
			// Every triangle starts at the centre (vertex 0) and joins two neighbouring arc
			// points.
			triangles[i * 3] = 0;
			triangles[i * 3 + 1] = (short) (i + 1);
			triangles[i * 3 + 2] = (short) (i + 2);
		}
		return new PolygonRegion(region, vertices, triangles);
	}
}
