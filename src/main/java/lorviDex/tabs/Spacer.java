package lorviDex.tabs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.widgets.Widget;

/**
 * Empty space in a layout. Without a size it is flexible and takes what the layout leaves; with
 * a size it is a square gap of that size; with a widget it keeps the place of that widget's size.
 */
public class Spacer extends Widget {
    private final Widget match;

    public Spacer(Context context) {
        super(context);
        this.match = null;
        offset.set(-1, -1);
    }

    public Spacer(Context context, float size) {
        super(context);
        this.match = null;
        offset.set(size, size);
    }

    public Spacer(Context context, Widget match) {
        super(context);
        this.match = match;
    }

    @Override
    public Vec2 getSize() {
        return match != null ? match.getSize() : offset;
    }

    /** A spacer has nothing to place. */
    @Override
    protected void layout() {
    }

    /** A spacer draws nothing. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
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

    @Override
    public boolean isTouchable() {
        return false;
    }

    /** A spacer holds nothing to free. */
    @Override
    public void dispose() {
    }
}
