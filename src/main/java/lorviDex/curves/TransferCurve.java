package lorviDex.curves;

import com.badlogic.gdx.graphics.Color;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.model2.FloatValue;
import lorviDex.base.BaseWidget;

/**
 * A curve of level points in decibels, drawn from left to right over the widget and scaled
 * between the lowest and the highest point, with a line at the level of the bound value.
 */
public final class TransferCurve extends BaseWidget {
    /** The level marked on the curve; null for none. */
    public FloatValue value;
    private float[] points = new float[0];
    private float low;
    private float high;

    public TransferCurve(Context context) {
        super(context);
    }

    /** The levels the curve runs through, in decibels, from left to right. */
    public void setPoints(float[] points) {
        this.points = points;
        layout();
    }

    /** Takes the range of the points the curve is scaled between. */
    @Override
    protected void layout() {
        low = Float.MAX_VALUE;
        high = -Float.MAX_VALUE;
        for (float point : points) {
            low = Math.min(low, point);
            high = Math.max(high, point);
        }
    }

    /** The vertical place of a level, 0 at the bottom of the widget and 1 at the top. */
    private float place(float level) {
        if (points.length == 0 || high <= low) {
            return 0.5f;
        }
        return Math.max(0f, Math.min(1f, (level - low) / (high - low)));
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (shapes == null) {
            return;
        }
        batch.setColor(Color.WHITE);
        float dot = Math.max(1f, Math.min(width, height) / 40f);
        for (int i = 0; i < points.length; i++) {
            float px = points.length > 1 ? x + width * i / (points.length - 1) : x + width / 2f;
            float py = y + height - place(points[i]) * height;
            batch.draw(shapes, px - dot, py - dot, dot * 2f, dot * 2f);
        }
        if (value != null) {
            batch.setColor(Color.ORANGE);
            batch.draw(shapes, x, y + height - place(value.value) * height, width, dot);
        }
    }
}
