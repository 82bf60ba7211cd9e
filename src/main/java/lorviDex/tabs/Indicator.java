package lorviDex.tabs;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

/**
 * A triangular marker that points at a value on a scale beside it, e.g. the current level next to
 * a meter. The direction says where the tip points: 0 left, 1 right, 2 up, 3 down.
 */
public class Indicator extends Widget {

    private final int direction;
    public float color = ColorUtils.rgbaToFloat(255, 255, 255, 255);
    private PolygonRegion shape;

    public Indicator(Context context, int direction) {
        super(context);
        this.direction = direction;
    }

    /** Builds the triangle for the current bounds, its tip in the middle of the pointing side. */
    @Override
    protected void layout() {
        if (shapes == null) {
            shape = null;
            return;
        }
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
            default:
                vertices = new float[] {right, top, right, bottom, left, midY};
                break;
        }
        shape = new PolygonRegion(shapes, vertices, new short[] {0, 1, 2});
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        // The owner may move the marker by setting y alone, so the shape follows the bounds here.
        layout();
        if (shape == null) {
            return;
        }
        float previous = batch.getPackedColor();
        batch.setPackedColor(color);
        batch.drawRegion(shape, 0f, 0f);
        batch.setPackedColor(previous);
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        return false;
    }

    /** Never called, because touchDown takes no press. */
    @Override
    public void touchDragged(float localX, float localY) {
    }

    /** Never called, because touchDown takes no press. */
    @Override
    public void touchUp(float localX, float localY, int button) {
    }

    /** The marker holds nothing to release. */
    @Override
    public void dispose() {
        shape = null;
    }
}
