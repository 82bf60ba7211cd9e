package lorviDex.tabs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.widgets.Widget;

/**
 * Takes the place of a label in a layout without showing it: it asks for the label's size and
 * draws nothing, so that a control under it lines up with the controls under real labels.
 */
public class LabeledWidget extends Widget {

    private final Widget label;

    public LabeledWidget(Context context, Widget label) {
        super(context);
        this.label = label;
    }

    /** The size the label asks for. */
    @Override
    public Vec2 getSize() {
        // Asked on every call, so the space follows later changes in the label's size.
        return label.getSize();
    }

    /** Nothing to place: the space stays empty. */
    @Override
    protected void layout() {
    }

    /** The space stays empty. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // The press is declined so that it goes to whatever lies under the empty space.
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

    /** The label belongs to its own parent, which disposes of it. */
    @Override
    public void dispose() {
    }
}
