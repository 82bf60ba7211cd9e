/*
 * Draws a vertical line in the spectrum's peak colour at the point of the band index reported by
 * source. The line spans this widget's own y and height, not the spectrum's, and source must be
 * set before drawing.
 */
package lorviDex.rta3;

import lorviDex.analysis.PeakIndexSource;
import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

public final class RtaPeakMarker extends Widget {

    public PeakIndexSource source;

    private final float color;
    private final RtaSpectrum spectrum;

    public RtaPeakMarker(Context game, RtaSpectrum owner) {
        super(game);
        spectrum = owner;
        color = owner.colors.peak;
    }

    @Override public final void dispose() {}
    @Override public final void layout() {}

    @Override public final void draw(GroupBatch batch, float time) {
        // With bar rendering, an index outside the bars yields the point (0,0).
        var p = spectrum.getPoint(source.getPeakIndex());
        batch.setPackedColor(color);
        batch.draw(shapes, p.x, y, Metrics.scale, height);
    }

    @Override public final boolean touchDown(float x, float y, int pointer) { return false; }
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int pointer) {}
}
