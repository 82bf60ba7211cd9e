/*
 * A round rotary control drawn as a disc with a pointer line that turns with the control's angle.
 * layout shrinks the inherited radius, rebuilds the disc and pointer shapes, then places the
 * pointer from the value source, or at value 0 when there is none. updateTip recomputes the rim
 * point where the pointer starts. draw stacks a disc scaled by ratio, then the pointer, then the
 * full-radius disc. Until layout runs, both regions are the blank asset region.
 */
package lorviDex.dial2;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.rotary.RotaryControl;
import lorviDex.shape.ShapeBuilder;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public final class Dial extends RotaryControl {
    private float ratio;
    private float x, y;
    private final float highlightColor;
    private float lightColor;
    private float shadowColor;
    private PolygonRegion bodyRegion, tipRegion;

    public Dial(Context context) {
        super(context);
        shadowColor = ColorUtils.rgbToFloat(108, 110, 105);
        highlightColor = ColorUtils.rgbToFloat(23, 26, 25);
        lightColor = ColorUtils.rgbToFloat(255, 255, 255);
        bodyRegion = game.app.assets().blankRegion;
        tipRegion = game.app.assets().blankRegion;
        preferredSize.width = 1.5f * Metrics.controlWidth;
        preferredSize.height = 1.5f * Metrics.controlHeight;
    }

    @Override
    public final void layout() {
        super.layout();

        // Uses 59% of the radius the superclass set; ratio and the rim point below both depend on
        // the shrunken value.
        radius *= 0.59f;
        final float outer = scaledSize(0.4f);
        // Scale that turns the full-radius disc into the outer size, e.g. outer 40 with radius 50
        // gives 0.8.
        ratio = outer / radius;

        final ShapeBuilder shapeBuilder = game.app.assets().shapeBuilder;
        bodyRegion = ShapeBuilder.buildArc(0, 0, radius, radius, 0, 360, shapes, 4);

        final ShapeBuilder tip = new ShapeBuilder(1);
        // The pointer runs along +x for outer - radius units. Its thickness is the larger of 3.1%
        // of the radius and 1.5 density pixels.
        tip.addLine(0f, 0f, outer - radius, 0f, Math.max(radius * 0.031f, Metrics.density * 1.5f));
        tipRegion = tip.build(shapes);

        // Re-places the pointer after each layout, so it matches the new radius and centre.
        if (valueSource == null)
            updateTip(0f);
        else
            setValue(valueSource.getValue(), null);
    }

    @Override
    public final void draw(GroupBatch batch, float parentAlpha) {
        if (!shouldDraw(batch))
            return;

        // Body shadow
        batch.setPackedColor(shadowColor);
        batch.draw(bodyRegion, centerX, centerY, ratio, ratio, 0);

        // Tip
        batch.setPackedColor(lightColor);
        // Drawn at the rim point and rotated by angle, so the line follows the direction from the
        // centre to that point.
        batch.draw(tipRegion, x, y, 1, 1, angle);

        // Body highlight
        batch.setPackedColor(highlightColor);
        batch.drawRegion(bodyRegion, centerX, centerY);
        super.draw(batch, parentAlpha);
    }

    @Override
    public final void updateTip(float value) {
        super.updateTip(value);
        final double rad = Math.toRadians(angle);
        // angle is in degrees, e.g. angle 90 with radius 50 puts the point at (centerX, centerY +
        // 50).
        x = centerX + (float) Math.cos(rad) * radius;
        y = centerY + (float) Math.sin(rad) * radius;

    }
}
