package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.draw.PathBuilder;
import lorviDex.widgets.Widget;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout.Layout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model.ChannelState;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Effect panel built around the graph of a channel state: a top row and a bottom row the subclass
 * fills (addTopRow, addBottomRow) around the graph {@link #panel}. The state's name is shown in
 * {@link #header}, its information line in {@link #footer} and its meter value in {@link #body};
 * subclasses place these three in their rows.
 */
public abstract class GraphBase extends Layout {
    /** The graph of the bound state's meter. */
    protected final StatePanel panel;
    /** Name of the bound state. */
    protected final TextLabel header;
    /** Information line of the bound state. */
    protected final TextLabel footer;
    /** Meter value of the bound state. */
    protected final BodyWidget body;
    /** The state bound last; null before the first. */
    protected ChannelState state;

    public GraphBase(Context context) {
        super(context);
        panel = new StatePanel(context);
        header = new TextLabel(context, "");
        footer = new TextLabel(context, "");
        body = new BodyWidget(context);
        addChild(panel);
        addChild(header);
        addChild(footer);
        addChild(body);
    }

    /** Shows the state: its name in the header, its information in the footer, its meter in the body. */
    public void bindState(ChannelState state) {
        this.state = state;
        // Each view is disposed before it is bound again, also when the new state is null.
        header.dispose();
        footer.dispose();
        body.dispose();
        // For a null state the texts are bound to null and the body stays unbound.
        if (state == null) {
            header.bindText(null);
            footer.bindText(null);
            return;
        }
        header.bindText(state.name);
        footer.bindText(state.info);
        body.bind(state.meter);
    }

    /** Puts the controls above the graph into the row. */
    public abstract void addTopRow(RowLayout layout);

    /** Puts the controls below the graph into the row. */
    public abstract void addBottomRow(RowLayout layout);

    /** A column: the top row, the graph (taking the space left), the bottom row. */
    @Override
    public LayoutItem createLayout() {
        // A column in this order: the top row, the graph, the bottom row. Each row is built only
        // after the subclass has filled it.
        FlexLayout root = new FlexLayout(0, Metrics.DEFAULT);
        RowLayout top = new RowLayout(0, Metrics.DEFAULT);
        addTopRow(top);
        root.add(top.build());
        root.add(panel);
        RowLayout bottom = new RowLayout(0, Metrics.DEFAULT);
        addBottomRow(bottom);
        root.add(bottom.build());
        return root.getLayout();
    }

    @Override
    public void dispose() {
        // The panel stops following the meter before the children are disposed.
        panel.unbind();
        header.dispose();
        footer.dispose();
        body.dispose();
        super.dispose();
    }

    /**
     * The graph: keeps the last values of the state's meter, as many as the length setting holds
     * (oldest first), for the console the state belongs to.
     */
    public static class StatePanel extends BaseWidget implements DataListener<Float> {
        private ChannelState state;
        private Property<Integer> length;
        private ConsoleBase<?> console;
        private float[] history = new float[0];
        private int count;

        public StatePanel(Context context) {
            super(context);
        }

        /** Follows the state's meter, keeping as many values as the length property holds. */
        public void bind(ChannelState state, Property<Integer> length, ConsoleBase<?> console) {
            // Stops following the previous state's meter so it no longer adds values here.
            unbind();
            this.state = state;
            this.length = length;
            this.console = console;
            // The length is read only here. A later change to the property takes effect at the
            // next bind. A null, zero or negative length gives an empty history, and dataChanged
            // then ignores every value.
            Integer n = length != null ? length.getValue() : null;
            history = new float[n != null && n > 0 ? n : 0];
            // Values kept for an earlier state are dropped.
            count = 0;
            if (state != null && state.meter != null) {
                state.meter.addListener(this);
            }
        }

        /** Stops following the state. */
        public void unbind() {
            if (state != null && state.meter != null) {
                state.meter.removeListener(this);
            }
            // Only the state is cleared; the history, length and console stay as they were.
            state = null;
        }

        @Override
        public void dataChanged(Float value, Object origin) {
            if (history.length == 0 || value == null) {
                return;
            }
            if (count < history.length) {
                history[count++] = value;
                return;
            }
            // Once full, the oldest value is dropped by shifting the rest left. With length 4,
            // [a,b,c,d] plus e becomes [b,c,d,e].
            System.arraycopy(history, 1, history, 0, history.length - 1);
            history[history.length - 1] = value;
        }

        /**
         * Fills the area under the kept values, oldest at the left edge, one step of the width per
         * value the length setting holds; the values (0 to 1) rise from the bottom edge.
         */
        @Override
        public void draw(GroupBatch batch, float parentAlpha) {
            if (!visible) {
                return;
            }
            if (count > 1 && width > 0f && height > 0f) {
                // The step is based on the full length, not the count, so a partly filled history
                // covers only the left part. With width 300 and length 4 the step is 100, and 3
                // values reach x+200. Because count > 1, the length is at least 2, so this never
                // divides by zero.
                float step = width / (history.length - 1);
                float lastX = x + (count - 1) * step;
                PathBuilder path = new PathBuilder(count);
                // Start and end lie on the bottom edge, so the filled region closes under the
                // curve.
                path.setStart(x, y);
                for (int i = 0; i < count; i++) {
                    // Values outside 0..1 are clamped to the edges.
                    float v = Math.max(0f, Math.min(1f, history[i]));
                    path.addPoint(x + i * step, y + v * height);
                }
                path.setEnd(lastX, y);
                path.setCorner((x + lastX) / 2f, y);
                batch.drawRegion(path.build(Widget.shapes), 0f, 0f);
            }
            super.draw(batch, parentAlpha);
        }

        /** The values kept, oldest first. */
        public final float[] getValues() {
            // A copy of the first count values, so callers cannot change the history.
            return java.util.Arrays.copyOf(history, count);
        }

        public final Property<Integer> getLength() {
            return length;
        }

        public final ConsoleBase<?> getConsole() {
            return console;
        }
    }
}
