package lorviDex.controls;

import lorviDex.alignment.Alignment;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.widgets.Widget;

/**
 * A small styled box with an optional text in it, e.g. the mark of a toggle row or a name tag:
 * the box takes the background and border of a style class of the theme, a fill colour can be
 * laid over that background, and the text is drawn in the box in the text colour, which a caller
 * may tint (e.g. to follow a label) and reset again.
 */
public class ImageLabel extends Widget {

    /** The widget this label belongs to, e.g. the row a toggle sits in; null when it stands alone. */
    public Widget owner;

    /** Packed fill colour laid over the style's background; 0 leaves the style's own background. */
    public float fillColor;

    private final LabelWidget box;
    private final TextLabel text;
    /** The text colour the style gave, which {@link #resetColor()} goes back to. */
    private final float styleColor;

    public ImageLabel(Context context, String styleClass) {
        super(context);
        box = new LabelWidget(context, styleClass);
        text = new TextLabel(context, "", Alignment.CENTER);
        styleColor = text.getColor();
    }

    /** Shows another icon: the box takes the style class of that icon, e.g. "play" or "stop". */
    public void setIcon(String styleClass) {
        box.loadStyle(styleClass);
    }

    /** Takes the look of another style class of the theme, e.g. another icon. */
    public void setStyle(String styleClass) {
        box.loadStyle(styleClass);
    }

    public void setText(String value) {
        text.setText(value == null ? "" : value);
    }

    public String getText() {
        return text.getText();
    }

    /** Tints the text with the packed colour. */
    public void setColor(float packedColor) {
        text.setTextColor(packedColor);
    }

    public float getColor() {
        return text.getColor();
    }

    /** Goes back to the text colour of the style. */
    public void resetColor() {
        text.setTextColor(styleColor);
    }

    public final boolean isShown() {
        return visible;
    }

    @Override
    protected void layout() {
        box.setBounds(x, y, width, height);
        text.setBounds(x, y, width, height);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        if (fillColor != 0f) {
            box.setColor(fillColor);
        } else {
            box.clearColor();
        }
        box.draw(batch, parentAlpha);
        text.draw(batch, parentAlpha);
    }

    /** A plain label takes no press, so it falls through to what lies under it. */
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

    @Override
    public void dispose() {
        box.dispose();
        text.dispose();
    }
}
