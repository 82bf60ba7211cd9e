package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * Base of the views that draw the response curve of a set of sections (e.g. the bands of an EQ)
 * over a frequency grid. Each section has a {@link CurvePoint}: where it sits on the plot and its
 * own curve, sampled at the view's sample positions; a CombinedCurve puts the points' curves
 * together into the one curve the view draws.
 */
public abstract class CurveView extends BaseWidget {

    protected CurveView(Context context) {
        super(context);
    }

    /**
     * The point of one section on the plot, with the section's own curve.
     */
    public static class CurvePoint {
        /** x position of the point on the plot, in the view's coordinates. */
        public float xPos;
        /**
         * Whether the section is switched on; a combiner adds the gain of enabled sections only.
         */
        public boolean enabled;
        /** The section's curve in decibels, one value per sample position of the view. */
        public float[] values;
    }
}
