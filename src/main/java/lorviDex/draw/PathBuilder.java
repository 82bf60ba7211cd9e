package lorviDex.draw;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Builds a closed shape to fill: it starts at the start point, runs through the points added in
 * order, then to the end point and the corner, and closes back to the start.
 */
public final class PathBuilder {
    private final FloatArray points;
    private float startX, startY, endX, endY, cornerX, cornerY;

    /**
     * @param capacity the number of points expected; more may be added
     */
    public PathBuilder(int capacity) {
        // Each point takes two floats, x then y.
        points = new FloatArray(capacity * 2);
    }

    /** Forgets the points, so the builder can make a new shape. */
    public void reset() {
        // Start, end and corner are kept; only the added points are cleared.
        points.clear();
    }

    public void setStart(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEnd(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setCorner(float x, float y) {
        cornerX = x;
        cornerY = y;
    }

    /** Adds a point between the start and the end. */
    public void addPoint(float x, float y) {
        points.add(x, y);
    }

    /** The outline: start, the points, end and corner. */
    public float[] outline() {
        // Six extra floats hold the start, end and corner. For example, 3 points give 6 + 6 = 12
        // floats.
        float[] outline = new float[points.size + 6];
        outline[0] = startX;
        outline[1] = startY;
        // Only points.size floats are copied, because the backing array may be longer.
        System.arraycopy(points.items, 0, outline, 2, points.size);
        outline[points.size + 2] = endX;
        outline[points.size + 3] = endY;
        outline[points.size + 4] = cornerX;
        outline[points.size + 5] = cornerY;
        return outline;
    }

    /** The shape filled with the region (e.g. a white pixel that the batch tints). */
    public PolygonRegion build(TextureRegion region) {
        float[] outline = outline();
        // Each triangle index refers to a point (an x, y pair) of the outline.
        ShortArray triangles = new EarClippingTriangulator().computeTriangles(outline);
        return new PolygonRegion(region, outline, triangles.toArray());
    }
}
