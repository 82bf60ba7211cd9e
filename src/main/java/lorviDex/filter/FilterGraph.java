/*
 * Draws a filter response in a DynamicsGraph, but only for BaseCompressor documents. bind stores
 * the document's mode parameter, listens to it and redraws, and onRelease stops listening.
 * drawCurve maps the mode to a slope and builds a path from a shaded start, a handle at the ratio
 * value, and a second handle. The second handle is offset from the first by amounts derived from
 * the level range and that slope.
 */
package lorviDex.filter;

import lorviDex.choice.Choices;
import lorviDex.compressor3.BaseCompressor;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.draw.PathBuilder;
import lorviDex.dynview.DynamicsGraph;
import lorviDex.geom.Vec2;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

public final class FilterGraph extends DynamicsGraph {
    /**
     * Holds the document's mode parameter; drawCurve switches on it to pick the slope.
     */
    private Property<Float> gain;

    public FilterGraph(Context context, boolean hasTabs) {
        super(context, hasTabs);
    }

    @Override
    public void bind(Document2 document, ProcessingContext processingContext) {
        // Any non-BaseCompressor document, null included, hides the graph without binding.
        if (!(document instanceof BaseCompressor)) {
            setVisible(false);
            return;
        }

        gain = document.getModeParam();
        gain.addListener(this);

        super.bind(document, processingContext);
        // Redraws after binding so the curve reflects the new document.
        redraw();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The mode listener is removed only while a document is bound.
        if (boundDocument != null) {
            gain.removeListener(this);
        }
    }

    @Override
    public void drawCurve(Property<Float> ratio, Property<Float> kneeWidth) {
        Choices choices = scales.choices;
        // Looks the level value up in the scale's choice list and reads back the value stored at
        // that index.
        float range = choices.valueAt(choices.indexOf(levelParam.getValue().floatValue()));
        float slope;
        // Modes 0 to 3 give slopes 1.5, 2, 3 and 4. Any other mode gives 0, which zeroes the
        // offset below.
        switch (gain.getValue().intValue()) {
            case 1:
                slope = 2.0F; break;
            case 2:
                slope = 3.0F; break;
            case 3:
                slope = 4.0F; break;
            case 0:
                slope = 1.5F; break;
            default:
                slope = 0f;
        }

        float ratioSlope = slope, drop = -range;

        // nothing is drawn while the graph has no width
        if (graphBounds.width != 0.0F) {
            float x = readValue(ratio);

            // The point order is start, end, corner, then the points added below.
            PathBuilder canvas = obtainPath(4);

            float dx = graphBounds.x;
            float dy = graphBounds.y;
            float graphHeight = graphBounds.height;
            float graphWidth = graphBounds.width;
            float handleX = toScreenX(x) + dx;
            float handleY = toScreenY(x) + dy;

            // shade
            {
                Vec2 c0 = pointAt(0.0f);
                Vec2 c1 = endPoint();

                canvas.setStart(c0.x, c0.y);
                canvas.setEnd(c1.x, c1.y);
                canvas.setCorner(c0.x, c1.y);
                canvas.addPoint(handleX - 0.001f, handleY + 0.001f);
                setHandle(0, handleX, handleY);
            }

            float unitX = scales.axis.toUnit(x);
            float offset;
            // Worked example: slope 2 and range 12 give drop = -12 / (1 - 1/2) = -24 and offset =
            // -24 / 2 = -12. A zero slope leaves drop at -range and offset at 0.
            if (ratioSlope == 0.0F) {
                offset = 0.0F;
            } else {
                offset = (drop /= 1 - 1 / ratioSlope) / ratioSlope;
            }

            // Both end coordinates are computed in unit space, x shifted by offset and y by drop,
            // then converted through the axis to screen space.
            float endX = toScreenX(scales.axis.fromUnit(unitX + offset)) + dx;
            float endY = toScreenY(scales.axis.fromUnit(unitX + drop)) + dy;
            setHandle(1, endX, endY);

            canvas.addPoint(endX, endY);

            // The last point lies one graph width to the left of the end handle and one graph
            // height beyond it in y.
            canvas.addPoint(endX - graphWidth, endY + graphHeight);
            drawPath(canvas);
        }
    }
}
