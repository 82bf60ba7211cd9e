package lorviDex.overlays;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.dial.Knob;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.SendParam;
import lorviDex.ui3.IndexedListener;
import lorviDex.usersettings.KnobSettings;

/**
 * The knob laid over the top of a send panel: the send's pan, labelled "Pan". It shows while the
 * send has a pan and the bus it feeds takes one (a bus not given is taken to).
 */
public class OverlayPainter extends BaseWidget {
    private final Knob pan;
    /** Told about the overlay's items by their index; set by the panel that shows it. */
    public IndexedListener listener;
    /**
     * Whether the overlay is the second of a linked pair of send panels: the first one's overlay
     * is laid over both, so this one is not drawn.
     */
    private boolean paired;

    public OverlayPainter(Context context) {
        super(context);
        pan = new Knob(context);
        addChild(pan);
    }

    /** Styles the knob after the strip's knob settings. */
    public final void setKnobSettings(KnobSettings settings) {
        pan.applySettings(settings);
    }

    /** Shows the pan of the send, into the given bus, of the given channel. */
    public final void bind(BusRouteConfig route, SendParam send, Channel channel) {
        Property<Float> param = send == null ? null : send.getPanParam();
        // Hidden when the send has no pan, or when a given bus takes none. A null route counts as
        // taking a pan.
        if (param == null || (route != null && !route.hasPan)) {
            pan.setVisible(false);
            // Returns without rebinding, so a hidden knob keeps its earlier binding.
            return;
        }
        pan.bindWithLabel(param, "Pan");
        pan.setVisible(true);
    }

    public final void setPaired(boolean paired) {
        this.paired = paired;
    }

    @Override
    public void draw(lorviDex.all.GroupBatch batch, float parentAlpha) {
        if (paired) {
            // The paired overlay draws nothing, the knob included; the first overlay covers both
            // panels.
            return;
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void layoutChildren() {
        // The knob fills the whole overlay.
        pan.setBounds(x, y, width, height);
    }
}
