package lorviDex.curve;

import lorviDex.choice.Choices;
import lorviDex.graph.CurveView;
import lorviDex.section.SectionNode;

/**
 * The one curve a graph draws for several sections together (e.g. the sum of all EQ bands). The
 * sections add themselves to it; the subclass decides how their single curves are put together.
 */
public abstract class CombinedCurve {
    /** Number of dimensions of the curve, as the graph that made it reports them. */
    public final int dimensions;
    /** Value range of the curve. */
    public final Choices range;

    /**
     * Both values are kept unchecked, as the graph passes them; subclasses read them when
     * combining the points into samples.
     */
    protected CombinedCurve(int dimensions, Choices range) {
        this.dimensions = dimensions;
        this.range = range;
    }

    /**
     * Puts the curves of the points together into samples, one value per sample position; the
     * sections are those the points belong to, in the same order.
     */
    public abstract void combine(CurveView.CurvePoint[] points, float[] samples, SectionNode[] sections);
}
