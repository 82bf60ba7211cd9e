package lorviDex.sampling;

import lorviDex.mesh.MeshBuilder;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Samples a curve point by point and builds the area below it (down to y = 0) as one shape:
 * moveTo starts the curve, addPoint adds a segment from the last point. Points above
 * {@link #limit} are held at the limit (0 leaves them as they are); clear forgets the points, so
 * one sampler draws the curve anew for every update.
 */
public final class CurveSampler {
    /** The highest y a point may take; 0 for no limit. */
    public float limit;

    private final MeshBuilder mesh;

    /**
     * @param samples the number of points expected; more may be added
     */
    public CurveSampler(int samples) {
        mesh = new MeshBuilder(samples);
    }

    /** Forgets all points; the limit stays as it is. */
    public void clear() {
        mesh.reset();
    }

    /** Starts the curve at the given point. */
    public void moveTo(float x, float y) {
        mesh.height = limit;
        mesh.moveTo(x, y);
    }

    /** Adds a segment from the last point to the given one. */
    public void addPoint(float x, float y) {
        mesh.height = limit;
        mesh.lineTo(x, y);
    }

    /** The area below the curve, filled with the given region (e.g. a white pixel the batch tints). */
    public PolygonRegion build(TextureRegion region) {
        return mesh.build(region);
    }
}
