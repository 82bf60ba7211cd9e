package lorviDex.tabs;

import com.badlogic.gdx.graphics.Color;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A scrollbar drawn over its bounds: a track along the axis (0 horizontal, 1 vertical) and a
 * thumb that covers the visible part, given as its start and its size, each from 0 to 1 of the
 * whole; until set the thumb covers all of it.
 */
public class Scrollbar extends BaseWidget {
    private final int axis;
    private float start;
    private float extent = 1f;

    public Scrollbar(Context context, int axis) {
        super(context);
        this.axis = axis;
    }

    /** Sets the visible part: its start and its size, each from 0 to 1 of the whole. */
    public void setScroll(float start, float extent) {
        this.extent = Math.max(0f, Math.min(1f, extent));
        this.start = Math.max(0f, Math.min(1f - this.extent, start));
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || shapes == null) {
            return;
        }
        batch.setColor(Color.DARK_GRAY);
        batch.draw(shapes, x, y, width, height);
        batch.setColor(Color.LIGHT_GRAY);
        if (axis == 1) {
            batch.draw(shapes, x, y + start * height, width, extent * height);
        } else {
            batch.draw(shapes, x + start * width, y, extent * width, height);
        }
    }
}
