package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.channel.ChannelListener;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;

/**
 * A compact curve view without selection that reports touches as clicks carrying its click index.
 */
public final class InteractiveGraphView extends CurveView implements ClickListener, ChannelListener {

    /** Listener notified on click */
    private ClickListener listener;
    /** Click index for listener callback */
    private int clickIndex;

    /**
     * Both the target and the click listener are this view, so a press and release ends up in
     * onClick below.
     */
    private final TouchDispatcher touchHandler = new TouchDispatcher(this, this, null);

    /** 
     * @param c Model/view context
     */
    public InteractiveGraphView(Context c) {
        // A frequency grid with both flags false, no selection flag, a value of 33 and no label
        // names, which suits a small inline preview.
        super(c, new FrequencyGrid(c, false, false), false, 33, null);
        renderOptions.compact = true;
    }

    /**
     * Sets the index passed to the click listener.
     *
     * @param i the click index value
     */
    @Override
    public final void setClickIndex(int i) {
        clickIndex = i;
    }

    /**
     * Set the click listener for click callbacks.
     * @param a1 Click listener
     */
    @Override
    public final void setListener(ClickListener a1) {
        listener = a1;
    }

    /**
     * Shows the effects info of the given channel with the console's curve side.
     *
     * @param a1 the channel to show
     * @param a2 the console supplying the curve side
     */
    @Override
    public final void bindChannel(Channel a1, ConsoleBase<?> a2) {
        setData(a1.createEffectsInfo(), a2.controls);
    }

    @Override
    protected final void rebuildTexture() {
        synchronized (this) {
            // Building the texture under the view's lock keeps curveImage from being replaced
            // while another thread rebuilds it.
            curveImage = buildTexture(samples, false, 0, 0.7F);
        }
    }

    @Override
    public final void draw(GroupBatch f1, float f2) {
        // Nothing is drawn until a texture has been built.
        if ((curveImage == null) || !visible)
            return;
        f1.a(palette.fillColor);
        f1.drawRegion(curveImage, 0.0F, 0.0F);
    }

    /**
     * Ignores the selection property.
     */
    @Override
    public final void setSelectionProperty(Property<Integer> a1) {}

    @Override
    public final boolean touchDown(float f1, float f2, int i) {
        touchHandler.press(0);
        return true;
    }

    @Override
    public final void touchDragged(float f1, float f2) {
        touchHandler.drag(f1, f2);
    }

    @Override
    public final void touchUp(float f1, float f2, int i) {
        touchHandler.release();
    }

    @Override
    public final void onClick(int i) {
        // The dispatcher's index is ignored and the index set through setClickIndex is reported
        // instead.
        if (listener != null)
            listener.onClick(clickIndex);
    }
}
