package lorviDex.menu;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

/**
 * The mark in the corner of a button that tells it has a context menu, opened by a long press:
 * three dots in a row over the bounds. The button shows it only while a menu is there and sets
 * its colour from the "ctx-indicator-color" of its style.
 */
public class ObservableMenu extends Widget {

    /** Name of the style the mark belongs to. */
    public final String styleName;

    private float indicatorColor = ColorUtils.rgbaToFloat(255, 255, 255, 255);
    /** Side of one dot and the space between two dots, from the bounds. */
    private float dotSize;
    private float dotGap;

    public ObservableMenu(Context context, String styleName) {
        super(context);
        this.styleName = styleName;
    }

    public void setIndicatorColor(float color) {
        indicatorColor = color;
    }

    public float getIndicatorColor() {
        return indicatorColor;
    }

    /** The dots are as tall as the bounds, spread evenly over the width. */
    @Override
    protected void layout() {
        dotSize = Math.min(height, width / 3f);
        dotGap = (width - dotSize * 3f) / 2f;
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || shapes == null) {
            return;
        }
        float previous = batch.getPackedColor();
        batch.setPackedColor(indicatorColor);
        for (int i = 0; i < 3; i++) {
            batch.draw(shapes, x + i * (dotSize + dotGap), y + (height - dotSize) * 0.5f, dotSize, dotSize);
        }
        batch.setPackedColor(previous);
    }

    /** The mark only shows; the button it sits on takes the touches. */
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

    /** The mark holds nothing to release. */
    @Override
    public void dispose() {
    }
}
