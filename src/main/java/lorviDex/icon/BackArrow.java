package lorviDex.icon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A back arrow, a "<" chevron, drawn in the packed {@link #color}. The arrow is a square of
 * 40% of the smaller side of the bounds, centred vertically and placed along the width by
 * {@link #anchor}: 0 at the left edge, 0.5 in the middle, 1 at the right edge.
 */
public final class BackArrow extends Widget {

	/** Horizontal place of the arrow within the bounds, from 0 (left) to 1 (right). */
	public float anchor;
	/** Packed colour of the arrow (Color.toFloatBits). */
	public float color = Color.WHITE.toFloatBits();

	private PolygonRegion shape;
	private float shapeX;
	private float shapeY;

	public BackArrow(Context context) {
		super(context);
	}

	@Override
	protected void layout() {
		float size = Math.min(width, height) * 0.4f;
		if (size <= 0) {
			shape = null;
			return;
		}
		float stroke = Math.max(1.0f, size * 0.18f);
		float half = size * 0.5f;
		shapeX = x + (width - size) * anchor;
		shapeY = y + (height - size) * 0.5f;
		// Tip, upper arm (outer and inner edge), inner corner, lower arm (inner and outer edge),
		// relative to the top left corner of the arrow's square.
		float[] vertices = {
			0, half,
			half, 0,
			half + stroke, 0,
			stroke, half,
			half + stroke, size,
			half, size,
		};
		short[] triangles = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5};
		shape = new PolygonRegion(shapes, vertices, triangles);
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible || shape == null) return;
		batch.setPackedColor(color);
		batch.drawRegion(shape, shapeX, shapeY);
	}

	/** The arrow takes no press; its owner handles clicks on the area around it. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	@Override
	public void touchDragged(float localX, float localY) {
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
	}

	/** The polygon only refers to the shared white pixel region, so nothing is released. */
	@Override
	public void dispose() {
		shape = null;
	}
}
