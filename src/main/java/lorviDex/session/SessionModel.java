package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.layout2.Painter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * A panel of a session screen (send, receive, dynamics and routing views). The factories build it
 * with {@code createSend}/{@code createReceive}; showing a dynamics block binds it through
 * {@link #paint}, which subclasses override to bind their own parameters and then call super.
 */
public abstract class SessionModel extends BaseWidget implements Painter<Document2> {
    /**
     * The flag the factories pass on: true where the panel is the renderer in the centre of a
     * dynamics layout or a diagram, false where it is shown as a list item.
     */
    protected final boolean expanded;

    /**
     * The window the panel's timeline shows: its value range (min to max; none declared, so 0 to
     * 1), its length along the time axis and the height of its curves (the panel's own size, set
     * on each layout).
     */
    public final Range range = new Range();

    /** What a touch on a panel is: the press, a drag, or the release. */
    public enum TouchEvent {
        DOWN, DRAG, UP
    }

    /** A timeline window; see {@link #range}. */
    public static final class Range {
        /**
         * The default window is 0 to 1.
         */
        public float min = 0f;
        public float max = 1f;
        public final Scale scale = new Scale();
        public final Curve curve = new Curve();

        /** The extent of the time axis. */
        public static final class Scale {
            public float length;
        }

        /** The height of the curves. */
        public static final class Curve {
            public float amount;
        }
    }

    /** The colours of the timeline's curves: the primary colour for the active value, dim for the other. */
    public ActiveColors getColors() {
        // Returns a new object on each call; subclasses override it to change the colours.
        return new ActiveColors(lorviDex.theme.Color2.PRIMARY, lorviDex.theme.Color2.DIM);
    }

    /** Where the panel was laid out last, as an overlay over its content reads it. */
    public final lorviDex.render.RenderBox box = new lorviDex.render.RenderBox();

    @Override
    public void layout(float x, float y, float width, float height) {
        // super runs first, then the timeline and the box follow the new size. Example: a 300 × 80
        // layout gives length 300 and amount 80.
        super.layout(x, y, width, height);
        range.scale.length = width;
        range.curve.amount = height;
        box.set(x, y, width, height);
    }

    public SessionModel(Context context) {
        this(context, false);
    }

    /**
     * expanded is fixed for the panel's lifetime.
     */
    public SessionModel(Context context, boolean expanded) {
        super(context);
        this.expanded = expanded;
    }

    /** Lays the panel out again when a value it follows changes. */
    @SuppressWarnings("rawtypes")
    protected final lorviDex.observe.DataListener listener = (value, origin) -> refreshLayout();

    /** The limit threshold and on switch the panel shows; null until {@link #bindLimit} is called. */
    protected Property<?> limitThreshold;
    protected Property<?> limitOn;

    /** Binds the panel to a limiter: its threshold first, then its on switch. */
    protected final void bindLimit(Property<?> threshold, Property<?> on) {
        // Both fields are replaced together, so the threshold and the switch always come from the
        // same call.
        this.limitThreshold = threshold;
        this.limitOn = on;
    }

    /** Readies the panel to be shown at once: its layout is built now. */
    public void load() {
        // Builds the layout now rather than waiting for a paint.
        refreshLayout();
    }

    /**
     * Binds the panel to the dynamics block shown. Like any panel with nothing of its own to bind
     * (see {@code BasePanel.bindParameters}), it is shown while it has a block and hidden without
     * one.
     */
    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        // This is all the base paint does: visibility follows whether a block is bound. Subclasses
        // bind first and then call this.
        setVisible(document != null);
    }
}
