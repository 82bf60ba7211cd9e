/*
 * Once setMinMax has been called, draws two thin markers over the bar at a minimum and a maximum
 * value. Each layout asks the renderer for the marker boxes, and draw paints them after the bar in
 * the style's min-max-bar-color.
 */
package lorviDex.dial;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.css.Stylesheet;
import lorviDex.geom.FloatBox;
import lorviDex.geometry.GeoMath;
import lorviDex.util2.ColorUtils;

public final class MinMaxSlider extends Slider {
    protected float minValue;
    protected float maxValue;
    public boolean hasMinMax = false;
    private final FloatBox minBounds = new FloatBox();
    private final FloatBox maxBounds = new FloatBox();
    private float minMaxColor;

    public MinMaxSlider(Context context) {
        super(context);
    }

    protected final void loadStyle(Stylesheet.Declaration style) {
        super.loadStyle(style);
        this.minMaxColor = ColorUtils.parseColor(style.get("min-max-bar-color"));
    }

    public final void setMinMax(float minValue_in, float maxValue_in) {
        this.minValue = GeoMath.clamp(minValue_in);
        this.maxValue = GeoMath.clamp(maxValue_in);
        this.hasMinMax = true;
        // Before the first layout the width is 0, and the marker boxes wait for layout to fill
        // them.
        if (this.width > 0.0F) {
            this.layout();
        }

    }

    public final void layout() {
        super.layout();
        // The renderer sizes each marker box; both the horizontal and the vertical renderer make
        // it two units thick along the track.
        this.renderer.fillBounds(this.minBounds, this.minValue);
        this.renderer.fillBounds(this.maxBounds, this.maxValue);
    }

    public final void draw(GroupBatch batch_in, float parentAlpha) {
        super.draw(batch_in, parentAlpha);
        if (this.hasMinMax) {
            batch_in.setPackedColor(this.minMaxColor);
            batch_in.draw(shapes, this.minBounds.x, this.minBounds.y, this.minBounds.width, this.minBounds.height);
            batch_in.draw(shapes, this.maxBounds.x, this.maxBounds.y, this.maxBounds.width, this.maxBounds.height);
        }

    }
}
