/*
 * A bar is split into two rectangles at the model's level. The level is mapped linearly between
 * the first and the last grid value of the scale given at construction. layout sets up the full
 * rectangle. draw recomputes the split each frame from the model's value, converted to dB when the
 * model has a range and clamped to the bar.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.curve.CurveModel;
import lorviDex.widgets.Widget;

/**
 * A bar split at the model's level, placed linearly between the first and the last value of the scale.
 */
public final class RangeBar extends Widget {
    protected lorviDex.model2.FloatValue model;
    private final lorviDex.geom.FloatRect fillBar = new lorviDex.geom.FloatRect(), emptyBar = new lorviDex.geom.FloatRect();
    private final float minValue, range;
    private final TrafficLightColors meter = new TrafficLightColors();

    public RangeBar(Context c, CurveModel zones) {
        super(c);

        float[] data = zones.getGridValues();
        minValue = data[0];
        // Example: grid values from -60 to 0 give minValue -60 and range 60.
        range = data[data.length - 1] - minValue;
        meter.load(sharedEffects.stylesheet.find("meter"));
    }

    /**
     * A null model hides the bar but keeps the previous model referenced.
     */
    public final void addListener(lorviDex.model2.FloatValue model) {
        if (model != null) {
            setVisible(true);
            this.model = model;

        } else {
            setVisible(false);
        }
    }

    @Override
    public final void dispose() {
        // Later draws keep the last split, because nothing clears the rectangles.
        model = null;
    }

    @Override
    public final void layout() {
        fillBar.left = x;
        fillBar.top = y;
        // right and bottom hold the width and height and are passed to batch.draw as the size.
        fillBar.right = width;
        fillBar.bottom = height;
        emptyBar.left = fillBar.left;
        emptyBar.right = fillBar.right;
        emptyBar.top = y;
        // The redOn part has no height until a model is drawn.
        emptyBar.bottom = 0f;
    }

    @Override
    public final void draw(GroupBatch batch, float delta) {
        if (!visible) return;

        if (model != null) {
            float value = model.value;
            if (model.range != null) {
                value = model.range.toDb(value);
            }
            // Example: -30 with min -60 and range 60 gives 0.5, so the split falls at half the
            // height; values outside the scale are clamped.
            float fill = Math.min(1f, Math.max(0f, (value - minValue) / range)) * height;
            emptyBar.bottom = fill;
            // The redOn part covers the first fill pixels from y, and the redOff part fills the
            // remaining height below it.
            fillBar.top = y + fill;
            fillBar.bottom = height - fill;
        }

        batch.setPackedColor(meter.redOff);
        batch.draw(shapes, fillBar.left, fillBar.top, fillBar.right, fillBar.bottom);
        batch.setPackedColor(meter.redOn);
        batch.draw(shapes, emptyBar.left, emptyBar.top, emptyBar.right, emptyBar.bottom);
    }

    @Override public final boolean touchDown(float x, float y, int button) {return false;}
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int button) {}
}
