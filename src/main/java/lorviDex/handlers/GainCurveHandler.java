package lorviDex.handlers;

import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.draw.PathBuilder;
import lorviDex.dynview.DynamicsGraph;
import lorviDex.geom.Vec2;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

/**
 * A dynamics graph that draws the gain curve of a compressor: output equals input up to the
 * threshold, and above it rises by 1/ratio, with a soft knee of the given width around the
 * threshold. The area under the curve is filled.
 */
public abstract class GainCurveHandler extends DynamicsGraph {

    /** The threshold the curve bends at; null until a block is bound. */
    protected Property<Float> curveParam;

    public GainCurveHandler(Context context, boolean expanded) {
        super(context, expanded);
    }

    /** Binding a block goes through {@link #bindExpander}, which subclasses extend. */
    @Override
    public final void bind(Document2 document, ProcessingContext processingContext) {
        // This method is final, so every bind goes through bindExpander. An override of
        // bindExpander must call super to keep the base binding and the threshold.
        bindExpander(document, processingContext);
    }

    /** Binds the block and takes its threshold as the curve's bend. */
    public void bindExpander(Document2 document, ProcessingContext processingContext) {
        super.bind(document, processingContext);
        // Set after super.bind, so it holds the threshold of the block just bound.
        curveParam = document.getThreshold();
    }

    /** Draws the curve again from the bound block. */
    public void updateGainReduction() {
        redraw();
    }

    @Override
    public void drawCurve(Property<Float> threshold, Property<Float> kneeWidth) {
        Property<Float> ratio = boundDocument == null ? null : boundDocument.getRatio();
        // Note the order: the knee width is the first argument of applyGainCurve and the threshold
        // the second.
        applyGainCurve(kneeWidth, threshold, readValue(ratio));
    }

    /** Draws the curve for the block's knee width and threshold and the given ratio. */
    public void applyGainCurve(Property<Float> knee, Property<Float> threshold, float ratio) {
        applyCurve(threshold, ratio, readValue(knee));
    }

    /** Draws the curve for the threshold with the given ratio and knee width (in dB). */
    protected final void applyCurve(Property<Float> threshold, float ratio, float knee) {
        clearCurve();
        // With no scales or a zero width nothing is drawn, and clearCurve has already removed the
        // old path.
        if (scales == null || graphBounds.width == 0f) {
            return;
        }
        float thr = readValue(threshold);
        float top = scales.axis.max;
        // A ratio of 0 or less gives a flat line above the threshold instead of an infinite slope.
        // Ratio 4 gives slope 0.25.
        float slope = ratio > 0f ? 1f / ratio : 0f;
        Vec2 start = pointAt(0f);
        PathBuilder path = obtainPath(3);
        path.setStart(start.x, start.y);
        // Soft knee: the curve follows the identity line up to thr - knee/2, then bends. With thr
        // -20, knee 10 and ratio 4 the corners are (-25, -25) and (-15, -18.75).
        if (knee > 0f) {
            float low = thr - knee / 2f;
            float high = thr + knee / 2f;
            path.addPoint(graphBounds.x + toScreenX(low), graphBounds.y + toScreenY(low));
            path.addPoint(graphBounds.x + toScreenX(high), graphBounds.y + toScreenY(thr + (high - thr) * slope));
        } else {
            path.addPoint(graphBounds.x + toScreenX(thr), graphBounds.y + toScreenY(thr));
        }
        float endX = graphBounds.x + graphBounds.width;
        // The curve ends at the right edge at the axis top. With thr -20, top 0 and ratio 4 the
        // end is -20 + 20 * 0.25 = -15.
        float endY = graphBounds.y + toScreenY(thr + (top - thr) * slope);
        path.setEnd(endX, endY);
        // The closing corner lies below the end, at the start point's height, so the path encloses
        // the area under the curve for the fill.
        path.setCorner(endX, start.y);
        // Handle 0 sits on the threshold on the identity line, with or without a knee.
        setHandle(0, graphBounds.x + toScreenX(thr), graphBounds.y + toScreenY(thr));
        drawPath(path);
    }
}
