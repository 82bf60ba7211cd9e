package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

/**
 * A session panel that also listens to a float value of the block it is bound to; the subclass
 * adds itself to the values it follows while bound and removes itself on dispose. The panel shows
 * the value it edits in its {@link #control}; a touch on the panel is handed to {@link #touch}.
 */
public abstract class SessionBase extends SessionModel implements DataListener<Float> {

    /** The readout of the value being edited. */
    protected final TextLabel control;

    /** Refreshes the panel when a setting it follows (e.g. the block's mode) changes. */
    @SuppressWarnings("rawtypes")
    protected final DataListener dataListener = (value, origin) -> refresh();

    /**
     * -1 while no button is held. Drag events report the button of the last press.
     */
    private int pressedButton = -1;
    private float lastX;
    /**
     * Last pointer position in panel coordinates; each event's movement is measured from it.
     */
    private float lastY;

    public SessionBase(Context context, boolean expanded) {
        super(context, expanded);
        control = new TextLabel(context, "");
        addChild(control);
    }

    /** A followed value changed: the panel is refreshed. */
    @Override
    public void dataChanged(Float value, Object origin) {
        refresh();
    }

    /** Brings the panel up to date: its layout is built again, the readout cleared. */
    public void refresh() {
        // The readout is emptied before the layout is rebuilt.
        control.setText("");
        refreshLayout();
    }

    /**
     * A touch on the panel: the button, what happened, the movement since the last event and the
     * position (both in the panel's coordinates). The base panel edits nothing on touch; panels
     * that edit a value override it.
     */
    public void touch(int button, TouchEvent event, float dx, float dy, float x, float y) {
        // Nothing of the base panel follows a touch.
    }

    /** Shows the value in the readout. */
    protected final void beginEdit(Widget readout, Property<Float> value) {
        // Does nothing when there is no value or the readout is not a TextLabel.
        if (value == null || !(readout instanceof TextLabel)) {
            return;
        }
        ((TextLabel) readout).setText(format(value));
    }

    /**
     * Moves the value by a vertical drag: the panel's height is the whole range, upwards raises it
     * (the drag's dy grows downwards); the readout follows.
     */
    protected final void dragEdit(Widget readout, Property<Float> value, float dy) {
        // A zero height would make dy / height infinite, so the value is left alone.
        if (value == null || height <= 0) {
            return;
        }
        Choices type = value.getValueType();
        // A null value counts as 0.
        float current = value.getValue() == null ? 0f : value.getValue();
        // Without a value type, the raw value is taken as already being in 0 to 1.
        float position = type == null ? current : type.toNormalized(current);
        // Clamped to 0..1. Example: height 200 and a 50 px upward drag (dy = -50) take a position
        // of 0.4 to 0.4 + 0.25 = 0.65.
        position = Math.max(0f, Math.min(1f, position - dy / height));
        // Passing this as the origin marks the change as the panel's own.
        value.setValue(type == null ? position : type.fromNormalized(position), this);
        beginEdit(readout, value);
    }

    private static String format(Property<Float> value) {
        Choices type = value.getValueType();
        float current = value.getValue() == null ? 0f : value.getValue();
        // formatWithUnit is given the normalized position, not the raw value.
        return type == null ? String.valueOf(current) : type.formatWithUnit(type.toNormalized(current));
    }

    @Override
    public void layoutChildren() {
        // The readout covers the whole panel.
        control.setBounds(x, y, width, height);
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        pressedButton = button;
        lastX = localX;
        lastY = localY;
        // A press carries no movement.
        touch(button, TouchEvent.DOWN, 0f, 0f, localX, localY);
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        float dx = localX - lastX;
        // Movement is measured from the previous event, not from the press. Example: y going 100,
        // 110, 125 gives dy values of 10, then 15.
        float dy = localY - lastY;
        lastX = localX;
        lastY = localY;
        // A drag brings no button of its own, so the one from touchDown is used.
        touch(pressedButton, TouchEvent.DRAG, dx, dy, localX, localY);
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        touch(button, TouchEvent.UP, localX - lastX, localY - lastY, localX, localY);
        // Reset only after the UP event has been delivered.
        pressedButton = -1;
    }
}
