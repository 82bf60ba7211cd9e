package lorviDex.tabs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

/**
 * The grip by which a row is dragged: three parallel bars in the handle's colour, across the
 * handle for orientation 1 (bars lying horizontally, for dragging up and down) and along it for
 * orientation 0. It takes no press itself; the list it sits in handles the drag.
 */
public class DragHandle extends Widget {
    private static final int BARS = 3;

    private final int orientation;
    private float color = ColorUtils.rgbaToFloat(255, 255, 255, 255);

    public DragHandle(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
        offset.set(12f, 12f);
    }

    /** Sets the colour of the bars (a packed colour). */
    public void setColor(float color) {
        this.color = color;
    }

    /** A handle has nothing to place; draw works from its bounds. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || shapes == null) {
            return;
        }
        float previous = batch.getPackedColor();
        batch.setPackedColor(color);
        // Bars and gaps share the handle evenly: 3 bars and 2 gaps, each a fifth.
        if (orientation == 1) {
            float bar = height / (2 * BARS - 1);
            for (int i = 0; i < BARS; i++) {
                batch.draw(shapes, x, y + 2 * i * bar, width, bar);
            }
        } else {
            float bar = width / (2 * BARS - 1);
            for (int i = 0; i < BARS; i++) {
                batch.draw(shapes, x + 2 * i * bar, y, bar, height);
            }
        }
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

    /** A handle holds nothing to free. */
    @Override
    public void dispose() {
    }
}
