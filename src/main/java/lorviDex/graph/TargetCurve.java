package lorviDex.graph;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.response.ResponseCurve;
import lorviDex.rta3.FrequencyGrid;

/**
 * The curve view of an EQ matching run's target: a curve view over the frequency grid that keeps
 * the target curve it shows and the offset it is drawn at.
 */
public final class TargetCurve extends CurveView {

    /** The target shown; null until one is set. */
    public ResponseCurve curve;
    /** The offset the target is drawn at, in dB. */
    public float offset;

    public TargetCurve(Context context, FrequencyGrid grid, boolean showSelection, int sampleCount, List<String> labelNames) {
        super(context, grid, showSelection, sampleCount, labelNames);
    }

    /** Shows the target curve at the given offset. */
    public final void setCurve(ResponseCurve curve, float offset) {
        // Only stores the two fields; nothing here asks for a redraw.
        this.curve = curve;
        this.offset = offset;
    }
}
