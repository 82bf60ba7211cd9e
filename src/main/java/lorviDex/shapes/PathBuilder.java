package lorviDex.shapes;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import lorviDex.shape.ShapeBuilder;

/**
 * Builds a stroked path (e.g. the line of a spectrum) as one polygon region: moveTo starts a line,
 * lineTo adds a segment from the last point, and every segment becomes a stroke of the builder's
 * width. Setting {@link #cursor} to 0 forgets the points, so one builder draws the path anew for
 * every update.
 */
public final class PathBuilder {
	/** Number of points held; 0 starts the path over. */
	public int cursor;

	private final float width;
	private float[] points;
	/** For each point, whether a segment joins it to the point before. */
	private boolean[] joined;
	private final ShapeBuilder shapes;

	/**
	 * @param segments the number of segments expected; more may be added
	 * @param width the width of the stroke
	 */
	public PathBuilder(int segments, float width) {
		// One more point than there are segments, and at least 1, so the doubling in add never
		// grows from 0.
		int count = Math.max(1, segments + 1);
		this.width = width;
		this.points = new float[count * 2];
		this.joined = new boolean[count];
		// At least 1, so the stroke builder starts with room.
		this.shapes = new ShapeBuilder(Math.max(1, segments));
	}

	/** Starts a new line at the given point. */
	public void moveTo(float x, float y) {
		add(x, y, false);
	}

	/** Adds a segment from the last point to the given one; without a last point it starts there. */
	public void lineTo(float x, float y) {
		// After a reset, lineTo starts a line, because there is no point to join.
		add(x, y, cursor > 0);
	}

	private void add(float x, float y, boolean join) {
		// When full, both arrays double and keep the points held. Example: 11 slots grow to 22.
		if (cursor == joined.length) {
			int count = joined.length * 2;
			float[] newPoints = new float[count * 2];
			System.arraycopy(points, 0, newPoints, 0, points.length);
			boolean[] newJoined = new boolean[count];
			System.arraycopy(joined, 0, newJoined, 0, joined.length);
			points = newPoints;
			joined = newJoined;
		}
		points[cursor * 2] = x;
		points[cursor * 2 + 1] = y;
		joined[cursor] = join;
		cursor++;
	}

	/** The strokes of the path, filled with the given region (e.g. a white pixel the batch tints). */
	public PolygonRegion build(TextureRegion region) {
		// Starts at 1 because a point joins only the one before it; point 0 never draws alone.
		for (int i = 1; i < cursor; i++) {
			if (joined[i]) {
				shapes.addLine(points[i * 2 - 2], points[i * 2 - 1], points[i * 2], points[i * 2 + 1], width);
			}
		}
		// The stroke builder is emptied here, but cursor is not. A second build without a reset
		// draws the same strokes again.
		return shapes.build(region);
	}
}
