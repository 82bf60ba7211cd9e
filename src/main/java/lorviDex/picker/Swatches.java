package lorviDex.picker;

import com.badlogic.gdx.graphics.Color;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.colors.RgbaColor;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

/**
 * A row of colour swatches of a colour picker: one square per colour of the bound set, side by
 * side, read again at each draw. It only shows; it takes no touches.
 */
public class Swatches extends Widget {
    private Property<RgbaColor[]> colors;

    public Swatches(Context context) {
        super(context);
    }

    public final void bind(Property<RgbaColor[]> colors) {
        this.colors = colors;
    }

    @Override
    protected void layout() {
    }

    /** Lets go of the bound colour set. */
    @Override
    public void dispose() {
        colors = null;
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        RgbaColor[] set = colors == null ? null : colors.getValue();
        if (!visible || set == null || set.length == 0 || width <= 0) {
            return;
        }
        float size = Math.min(height, width / set.length);
        for (int i = 0; i < set.length; i++) {
            RgbaColor c = set[i];
            if (c == null) {
                continue;
            }
            batch.setPackedColor(Color.toFloatBits(c.getRedFloat(), c.getGreenFloat(), c.getBlueFloat(), c.getAlphaFloat() * parentAlpha));
            batch.draw(shapes, x + size * i, y, size, size);
        }
    }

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
}
