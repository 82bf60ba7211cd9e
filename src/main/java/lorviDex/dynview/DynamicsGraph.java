package lorviDex.dynview;

import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;
import lorviDex.session.SessionModel;

/**
 * A session panel drawing the curve of the dynamics block it is bound to; it listens to the float
 * values the curve depends on.
 */
public abstract class DynamicsGraph extends SessionModel implements DataListener<Float> {

    /** The block bound by {@link #bind}; null until a block is bound. */
    protected Document2 boundDocument;

    public DynamicsGraph(Context context, boolean expanded) {
        super(context, expanded);
    }

    public void bind(Document2 document, ProcessingContext processingContext) {
        this.boundDocument = document;
    }

    /** Draws the curve for the given ratio and knee width values. */
    public abstract void drawCurve(Property<Float> ratio, Property<Float> kneeWidth);
}
