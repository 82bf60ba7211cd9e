package lorviDex.labels;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A plain styled box: backgrounds, dividers and grids that draw their bounds under a style class
 * of the theme. The class can change at run time, e.g. "meterbridge" and "meterbridge enabled".
 */
public class LabelWidget extends Widget {
    private String styleClass;
    private String text = "";

    public LabelWidget(Context context) {
        this(context, "label");
    }

    public LabelWidget(Context context, String styleClass) {
        super(context);
        this.styleClass = styleClass;
    }

    public String getStyleClass() {
        return styleClass;
    }

    /** Switches to another style class of the theme. */
    public void loadStyle(String styleClass) {
        this.styleClass = styleClass;
    }

    /** Switches the style class to the state the caller reports, e.g. "meterbridge enabled". */
    public void log(String styleClass) {
        loadStyle(styleClass);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** The box fills its bounds; it has no children to place. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        batch.a(shapes, x, y, width, height);
    }

    /** A box takes no input, so presses fall through to what lies under it. */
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

    /** The box holds no resources of its own. */
    @Override
    public void dispose() {
    }
}
