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
     * @param context Model/view context
     */
    public InteractiveGraphView(Context context) {
        // A frequency grid with both flags false, no selection flag, a value of 33 and no label
        // names, which suits a small inline preview.
        super(context, new FrequencyGrid(context, false, false), false, 33, null);
        renderOptions.compact = true;
    }

    /**
     * Sets the index passed to the click listener.
     *
     * @param index the click index value
     */
    @Override
    public final void setClickIndex(int index) {
        clickIndex = index;
    }

    /**
     * Set the click listener for click callbacks.
     * @param clickListener Click listener
     */
    @Override
    public final void setListener(ClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Shows the effects info of the given channel with the console's curve side.
     *
     * @param channel the channel to show
     * @param console the console supplying the curve side
     */
    @Override
    public final void bindChannel(Channel channel, ConsoleBase<?> console) {
        setData(channel.createEffectsInfo(), console.controls);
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
    public final void draw(GroupBatch batch, float parentAlpha) {
        // Nothing is drawn until a texture has been built.
        if ((curveImage == null) || !visible)
            return;
        batch.setPackedColor(palette.fillColor);
        batch.drawRegion(curveImage, 0.0F, 0.0F);
    }

    /**
     * Ignores the selection property.
     */
    @Override
    public final void setSelectionProperty(Property<Integer> property) {}

    @Override
    public final boolean touchDown(float localX, float localY, int pointer) {
        touchHandler.press(0);
        return true;
    }

    @Override
    public final void touchDragged(float localX, float localY) {
        touchHandler.drag(localX, localY);
    }

    @Override
    public final void touchUp(float localX, float localY, int pointer) {
        touchHandler.release();
    }

    @Override
    public final void onClick(int position) {
        // The dispatcher's index is ignored and the index set through setClickIndex is reported
        // instead.
        if (listener != null)
            listener.onClick(clickIndex);
    }
}
