package lorviDex.sampling;

import lorviDex.shapes.PathBuilder;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Samples a curve point by point and builds it as a line of a given width: moveTo starts the line,
 * addPoint adds a segment from the last point. {@link #limit} is the number of points held;
 * setting it to 0 forgets them, so one sampler draws the line anew for every update.
 */
public final class SpreadSampler {
    /** Number of points held; 0 starts the line over. */
    public int limit;

    private final PathBuilder path;

    /**
     * @param samples the number of points expected; more may be added
     * @param width the width of the line
     */
    public SpreadSampler(int samples, float width) {
        path = new PathBuilder(samples, width);
    }

    /** Starts the line at the given point. */
    public void moveTo(float x, float y) {
        path.cursor = limit;
        path.moveTo(x, y);
        limit = path.cursor;
    }

    /** Adds a segment from the last point to the given one. */
    public void addPoint(float x, float y) {
        path.cursor = limit;
        path.lineTo(x, y);
        limit = path.cursor;
    }

    /** The line, filled with the given region (e.g. a white pixel the batch tints). */
    public PolygonRegion build(TextureRegion region) {
        path.cursor = limit;
        return path.build(region);
    }
}
