package lorviDex.panels;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A frame drawn around a part of a view: the view lays the part out and then hands its layout to
 * {@link #setFrame(LayoutItem)}, and the panel takes that layout's bounds. Added before the part's
 * widgets, it lies below them.
 */
public class Panel extends Widget {

    public Panel(Context context) {
        super(context);
    }

    /** Takes the bounds of the given (placed) layout. */
    public void setFrame(LayoutItem frame) {
        // The layout must already be placed; its bounds are copied once and are not followed
        // afterwards.
        FloatBox bounds = frame.getBounds();
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /** It holds nothing to free. */
    @Override
    public void dispose() {
    }

    /** It holds no widgets, so there is nothing to place. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        // A hidden panel draws nothing.
        if (visible) {
            drawFrame(batch);
        }
    }

    /** The frame takes no touches; they go to the widgets in it. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // Returning false leaves the touch unhandled so other widgets can take it.
        return false;
    }

    @Override
    public void touchDragged(float localX, float localY) {
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
    }
}
