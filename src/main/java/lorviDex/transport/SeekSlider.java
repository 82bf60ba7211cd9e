/*
 * Shows the playback position as the knob's value and seeks by dragging. The position and length
 * properties feed recalculate through one shared listener, whose updates are ignored while a drag
 * is active. A drag starts only on a seekable transport, and on release the drag's progress is
 * turned into a time and passed to seek.
 */
package lorviDex.transport;

import lorviDex.app.Context;
import lorviDex.theme.Color2;
import lorviDex.bindings.SignedStringParam;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.player.PlyEntry;
import lorviDex.playback.Transport;
import lorviDex.dial.Knob;
import lorviDex.alignment.Alignment;

/**
 * Slider showing the playback position; dragging it seeks if the transport allows it.
 */
public final class SeekSlider extends Knob
{
    /** Listener for changes in position or length. */
    final class PositionListener implements DataListener
    {
        @Override
        public final void dataChanged(Object value, Object origin)
        {
            Integer newValue = (Integer) value;
            recalculate();
        }
    }

    private final PositionListener listener = new PositionListener();
    private Property<Integer> durationSource, positionSource;
    private Transport transport;

    /**
     * Create a seek slider.
     * @param c Context.
     */
    public SeekSlider(Context c)
    {
        super(c);
        dragger.minStep = 0.001f;
        nameLabel.setVisible(true); valueLabel.setVisible(true);
        nameLabel.setAlignment(Alignment.LEFT); valueLabel.setAlignment(Alignment.RIGHT);
        nameLabel.setTextColor(Color2.DIM);
        valueLabel.setTextColor(Color2.DIM);
        offset.x = -1;
        dragger.scale = 1;
    }

    /**
     * Bind to a transport: the slider shows position and remaining time, and seeks on touch.
     *
     * @param transport Transport interface for seeking.
     */
    public final void bindTransport(PlyEntry transport)
    {
        this.transport = transport;
        durationSource = transport.getLength();
        positionSource = transport.getPosition();
        // Without both length and position there is nothing to show, so the slider is hidden.
        if(durationSource == null || positionSource == null)
            setVisible(false);
        else
        {
            durationSource.addListener(listener);
            positionSource.addListener(listener);
            nameLabel.bindText(new SignedStringParam(positionSource));
            // The right label shows the remaining time with a sign.
            SignedStringParam remaining = new SignedStringParam(transport.getRemaining());
            remaining.signed = true;
            valueLabel.bindText(remaining);
            recalculate();
            setVisible(true);
        }
    }

    @Override
    public final void layout()
    {
        super.layout();
        // Both labels share a strip at the top. The name label starts one border in, and the value
        // label ends one border before the right edge.
        float labelHeight = Metrics.unit * 10, border = Metrics.unit * 2;
        float y = this.y + border, x = this.x + border;
        nameLabel.setBounds(x, y, width, labelHeight);
        valueLabel.setBounds(x - border, y, width - border, labelHeight);
    }

    protected final void recalculate()
    {
        // Skipped while dragging so that incoming position updates do not move the knob away from
        // the finger.
        if(isDragging())
            return;

        // For example, position 30 of length 120 gives progress 0.25. Because the absolute value
        // is taken, a negative length gives the same ratio.
        float maxValue = Math.abs(durationSource.getValue()), currentValue = positionSource.getValue();
        progress = currentValue / maxValue;
        this.setValue(progress);
    }

    @Override
    public final boolean touchDown(float screenX, float screenY, int pointer)
    {
        if(!transport.isSeekable())
            return false; // seeking only where the transport allows it
        setDragging(true);
        dragger.start(screenX, screenY, pointer);
        return true;
    }

    @Override
    public final void touchDragged(float screenX, float screenY)
    {
        if (!isDragging())
            return;
        dragger.move(screenX, screenY);
    }

    @Override
    public final void touchUp(float screenX, float screenY, int pointer)
    {
        if (!isDragging())
            return;
        dragger.stop();
        // Progress becomes a time by scaling the length and truncating; for example, 0.5 of 121
        // gives 60.
        int newTime = (int)(durationSource.getValue() * progress);
        transport.seek(newTime);
        setDragging(false);
    }

    @Override
    public final void onAnimate(float delta)
    {
        // Applies progress on every frame, so the knob follows both drags and recalculate.
        setValue(progress);
    }
}
