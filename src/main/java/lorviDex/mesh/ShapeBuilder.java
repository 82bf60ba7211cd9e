package lorviDex.mesh;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A shape of straight strokes whose region is built once and then moved in place: the region
 * that build hands out shares this builder's vertex array, so a later setLine shows in it
 * without a new region. Filled with a region the batch tints (e.g. a white pixel).
 * <p>
 * revision counts the changes made since the owner last took the shape as current; the owner
 * clears it once it has the changes.
 */
public final class ShapeBuilder {
	/** Changes to the vertices since the owner last cleared this. */
	public int revision;

	private final float[] vertices;
	private final short[] triangles;
	/** The region handed out by build; its texture coordinates follow the vertices. */
	private PolygonRegion built;

	/**
	 * @param lines the number of strokes the shape holds; each is a quad of two triangles
	 */
	public ShapeBuilder(int lines) {
		// Four corners per stroke, two floats each.
		vertices = new float[lines * 8];
		triangles = new short[lines * 6];
		for (int i = 0; i < lines; i++) {
			short first = (short) (i * 4);
			// Corners 0, 1, 2 and 0, 2, 3 split each quad along one diagonal.
			triangles[i * 6] = first;
			triangles[i * 6 + 1] = (short) (first + 1);
			triangles[i * 6 + 2] = (short) (first + 2);
			triangles[i * 6 + 3] = first;
			triangles[i * 6 + 4] = (short) (first + 2);
			triangles[i * 6 + 5] = (short) (first + 3);
		}
	}

	/**
	 * Makes the first stroke run from (x1, y1) to (x2, y2), width wide and centred on the line.
	 * A line of no length collapses the stroke to a point, so nothing shows.
	 */
	public void setLine(float x1, float y1, float x2, float y2, float width) {
		// Only the first stroke is set; the others keep their corners and stay zero-sized until
		// written.
		float dx = x2 - x1, dy = y2 - y1;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// Half the width along the normal of the line, on each side.
		float nx = 0, ny = 0;
		if (length > 0) {
			// The normal of the line scaled to half the width: (0,0) to (10,0) with width 4 gives
			// (0, 2), so the corners sit at y = 2 and y = -2.
			nx = -dy / length * width / 2f;
			ny = dx / length * width / 2f;
		}
		vertices[0] = x1 + nx;
		vertices[1] = y1 + ny;
		vertices[2] = x1 - nx;
		vertices[3] = y1 - ny;
		vertices[4] = x2 - nx;
		vertices[5] = y2 - ny;
		vertices[6] = x2 + nx;
		vertices[7] = y2 + ny;
		if (built != null) {
			// The texture coordinates are worked out when the region is made, so they are mapped
			// again to the new corners.
			mapTextureCoords(built);
		}
		// Counts up on every call, even when the corners do not change.
		revision++;
	}

	/** The shape as a region that keeps following later setLine calls. */
	public PolygonRegion build(TextureRegion region) {
		// Call once and keep the region; a new call makes another region over the same vertices.
		built = new PolygonRegion(region, vertices, triangles);
		return built;
	}

	/** Maps every vertex into the fill region again, as the region's constructor does. */
	private void mapTextureCoords(PolygonRegion shape) {
		TextureRegion region = shape.getRegion();
		float[] coords = shape.getTextureCoords();
		float u = region.getU(), v = region.getV();
		float uvWidth = region.getU2() - u;
		float uvHeight = region.getV2() - v;
		int width = region.getRegionWidth();
		int height = region.getRegionHeight();
		for (int i = 0; i < vertices.length; i += 2) {
			coords[i] = u + uvWidth * (vertices[i] / width);
			// The v axis runs top-down, so y is flipped against the region height.
			coords[i + 1] = v + uvHeight * (1 - (vertices[i + 1] / height));
		}
	}
}
