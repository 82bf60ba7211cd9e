package lorviDex.widget3;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.shape.ColorRect;
import lorviDex.ui3.Metrics;

/** A list row for a parameter: its text, with a swatch of the parameter's colour at the right. */
public final class ParamItem extends BindableButton {
    private final ColorRect swatch = new ColorRect(game);

    public ParamItem(Context context, String text) {
        super(context, text);
    }

    /** Sets the swatch colour, as packed float bits. */
    public void setColor(float packedColor) {
        swatch.setColor(packedColor);
    }

    @Override
    public void layout() {
        super.layout();
        // The swatch is a square of the button's height less the margins, at the right edge.
        float margin = getBorderWidth() + Metrics.scale;
        // Math.max keeps the size at 0 when the button is lower than two margins. E.g. height 40,
        // border 2, scale 1: margin 3, size 34, swatch left edge at x + width - 37.
        float size = Math.max(0f, height - margin * 2);
        swatch.setBounds(x + width - margin - size, y + margin, size, size);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        // A hidden row draws neither the button nor the swatch.
        if (!visible) {
            return;
        }
        super.draw(batch, parentAlpha);
        // Drawn after the button, so the swatch lies on top of it.
        swatch.draw(batch, parentAlpha);
    }
}
