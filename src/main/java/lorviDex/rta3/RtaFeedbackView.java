/*
 * Draws a thin upward bar at each spectrum point, with a height that follows the feedback
 * tracker's hold count for that band. feedback must be set before the first draw, and the spectrum
 * supplies the point positions.
 */
package lorviDex.rta3;

import lorviDex.util2.ColorUtils;
import lorviDex.app.Context;
import lorviDex.tracking2.SignalTracker;
import lorviDex.geom.Vec2;
import lorviDex.all.GroupBatch;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

public final class RtaFeedbackView extends Widget {

    public SignalTracker feedback;

    private final float color;
    private final RtaSpectrum spectrum;

    public RtaFeedbackView(Context game, RtaSpectrum rta) {
        super(game);
        this.spectrum = rta;
        var reader = sharedEffects.stylesheet.find("rta fbk-indicator");
        color = ColorUtils.parseColor(reader.get("color"));
    }

    @Override public final void dispose() {}
    @Override public final void layout() {}

    @Override public final void draw(GroupBatch batch, float time) {
        int count = feedback.holdCounts.length;
        batch.setPackedColor(color);
        for (int i = 0; i < count; i++) {
            Vec2 p = spectrum.getPoint(i);
            // Hold counts map to 0..1 over 150: 75 gives half the spectrum height, and 300 is
            // clamped to full height. The negative height draws upward from the point.
            float level = Math.max(0, Math.min(1, feedback.holdCounts[i] / 150.0f));
            float height = -level * spectrum.height;
            batch.draw(shapes, p.x, p.y, Metrics.scale, height);
        }
    }

    @Override public final boolean touchDown(float x, float y, int pointer) { return false; }
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int pointer) {}
}
