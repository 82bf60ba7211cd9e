package lorviDex.dynview;

import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;
import lorviDex.session.SessionFilter;
import lorviDex.all.GroupBatch;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.draw.PathBuilder;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * A session panel drawing the curve of the dynamics block it is bound to; it listens to the float
 * values the curve depends on.
 */
public abstract class DynamicsGraph extends SessionFilter implements DataListener<Float> {

    /** The block bound by {@link #bind}; null until a block is bound. */
    protected Document2 boundDocument;
    /** The block's range (level) parameter; null until a block is bound. */
    protected Property<Float> levelParam;
    /** The scale of the graph's axes; null until a block is bound. */
    protected Scales scales;
    /** The area the curve is drawn in, in screen coordinates. */
    protected final FloatBox graphBounds = new FloatBox();
    /** The shapes drawn, rebuilt by {@link #redraw()}. */
    private final List<PathBuilder> paths = new ArrayList<>();
    /**
     * Filled regions made by drawPath; draw renders only these, so a path never passed to drawPath
     * is not shown.
     */
    private final List<PolygonRegion> shapes = new ArrayList<>();
    /** The handles of the curve (e.g. its knee points), in screen coordinates. */
    private final List<Vec2> handles = new ArrayList<>();

    public DynamicsGraph(Context context, boolean expanded) {
        super(context, expanded);
    }

    /**
     * Binds the block: the axes take the console's threshold scale, and the curve is drawn again
     * whenever the block's threshold, knee or range changes.
     */
    public void bind(Document2 document, ProcessingContext processingContext) {
        // Must run before boundDocument and levelParam are replaced, since the old listeners are
        // found through them.
        unlistenDocument();
        this.boundDocument = document;
        this.levelParam = document.getRange();
        // A new scale on each bind; with a null threshold choice the axis falls back to -60 to 0
        // dB.
        this.scales = new Scales(processingContext.threshold);
        listen(document.getThreshold());
        listen(document.getKnee());
        listen(levelParam);
    }

    private void listen(Property<Float> property) {
        // Parameters a block lacks come as null and are skipped, here and in unlisten.
        if (property != null) {
            property.addListener(this);
        }
    }

    private void unlisten(Property<Float> property) {
        if (property != null) {
            property.removeListener(this);
        }
    }

    /** Stops following the bound block. */
    @Override
    public void onRelease() {
        super.onRelease();
        unlistenDocument();
    }

    private void unlistenDocument() {
        if (boundDocument != null) {
            // Threshold and knee are read again from the document, so it must return the same
            // properties as at bind for these listeners to be removed.
            unlisten(boundDocument.getThreshold());
            unlisten(boundDocument.getKnee());
            unlisten(levelParam);
        }
    }

    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        super.paint(document, channel, console);
        if (document != null) {
            // Rebinds on every paint; bind drops the old listeners first, so they do not pile up.
            bind(document, console.controls);
            redraw();
        }
    }

    @Override
    public void dataChanged(Float value, Object origin) {
        // Any of the three values changing rebuilds the whole curve; value and origin are ignored.
        redraw();
    }

    /** Draws the curve again from the bound block's threshold and knee. */
    public void redraw() {
        // Paths are reset before the list is cleared.
        for (PathBuilder path : paths) {
            path.reset();
        }
        paths.clear();
        shapes.clear();
        // Before the first bind the old shapes are already gone, so the graph shows empty.
        if (boundDocument == null || scales == null) {
            return;
        }
        // drawCurve gets the block's threshold as its first argument and its knee as its second.
        drawCurve(boundDocument.getThreshold(), boundDocument.getKnee());
    }

    /** Drops the shapes drawn so far, as {@link #redraw()} does before it draws. */
    protected final void clearCurve() {
        for (PathBuilder path : paths) {
            path.reset();
        }
        paths.clear();
        shapes.clear();
    }

    /** The value of the parameter, 0 while it has none. */
    protected final float readValue(Property<Float> property) {
        // A missing property and a property without a value both read as 0.
        Float value = property == null ? null : property.getValue();
        return value == null ? 0f : value;
    }

    /** A new shape to draw, with room for the given number of points. */
    protected final PathBuilder obtainPath(int capacity) {
        PathBuilder path = new PathBuilder(capacity);
        // Kept so the next redraw or clearCurve resets and drops it.
        paths.add(path);
        return path;
    }

    /** Fills the shape when the graph is drawn. */
    protected final void drawPath(PathBuilder path) {
        shapes.add(path.build(Widget.shapes));
    }

    /** The x offset within the graph area of a level. */
    protected final float toScreenX(float value) {
        // An offset within the area: add graphBounds.x to place it. On the -60 to 0 dB axis, -30
        // gives half the width.
        return scales.fraction(value) * graphBounds.width;
    }

    /** The y offset within the graph area of a level. */
    protected final float toScreenY(float value) {
        return scales.fraction(value) * graphBounds.height;
    }

    /** The point of the 1:1 line at the given share of the axes, in screen coordinates. */
    protected final Vec2 pointAt(float fraction) {
        // Both axes take the same fraction, so the point lies on the diagonal; 0.5 is the middle
        // of the area.
        return new Vec2(graphBounds.x + fraction * graphBounds.width, graphBounds.y + fraction * graphBounds.height);
    }

    /** The top end of the 1:1 line, in screen coordinates. */
    protected final Vec2 endPoint() {
        return pointAt(1f);
    }

    /** Places handle i of the curve. */
    protected final void setHandle(int index, float x, float y) {
        // Grows the list with zero points so any index can be set; handles are never removed, so
        // one keeps its last position.
        while (handles.size() <= index) {
            handles.add(new Vec2(0, 0));
        }
        handles.get(index).x = x;
        handles.get(index).y = y;
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        super.layout(x, y, width, height);
        // Screen positions depend on the bounds, so the curve is rebuilt after every layout.
        graphBounds.setBounds(x, y, width, height);
        redraw();
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        // A hidden graph draws neither its shapes nor its children.
        if (!visible) {
            return;
        }
        for (PolygonRegion shape : shapes) {
            // Shapes are drawn before the children, so child widgets appear on top of the curve.
            batch.drawRegion(shape, 0f, 0f);
        }
        super.draw(batch, parentAlpha);
    }

    /** Draws the curve for the given ratio and knee width values. */
    public abstract void drawCurve(Property<Float> ratio, Property<Float> kneeWidth);

    /**
     * The scale of the graph's axes: levels from the bottom to the top of the value type, linear
     * in the value type's unit (dB).
     */
    public static final class Scales {
        /** The value type of the levels. */
        public final Choices choices;
        /** The axis in the value type's unit. */
        public final Axis axis;

        Scales(Choices choices) {
            this.choices = choices;
            // Without choices the axis is -60 to 0 dB; otherwise it spans the levels at normalized
            // 0 and 1.
            this.axis = choices == null ? new Axis(-60f, 0f) : new Axis(choices.toValue(0f), choices.toValue(1f));
        }

        /** The share of the axis at which a level sits, 0 at the bottom and 1 at the top. */
        public float fraction(float value) {
            float span = axis.max - axis.min;
            // A zero span yields 0 instead of dividing by zero; levels outside the axis give
            // fractions below 0 or above 1. On -60 to 0, -15 gives 0.75.
            return span == 0f ? 0f : (value - axis.min) / span;
        }
    }

    /** An axis from min to max: units count from min in the value type's unit. */
    public static final class Axis {
        public final float min;
        public final float max;

        Axis(float min, float max) {
            this.min = min;
            this.max = max;
        }

        /** The unit (distance from the axis start) of a level. */
        public float toUnit(float value) {
            // On -60 to 0, level -20 is unit 40, and fromUnit(40) gives -20 back.
            return value - min;
        }

        /** The level at a unit. */
        public float fromUnit(float unit) {
            return unit + min;
        }
    }
}
