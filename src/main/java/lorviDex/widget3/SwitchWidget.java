/*
 * Shows one of two child widgets according to a boolean, with an optional extra label drawn on top
 * and placed by a relative anchor. `setSelected` picks which child is current. The child setters
 * re-run it, so children and state may be set in either order. `addListener` binds a property:
 * null hides the widget, while a real property replaces the previous binding, applies its value
 * and shows the widget. A tap goes first to `target` if one is set. Without a source it flips the
 * local state, and in mode 0 it writes the negated value to the source, whose change callback then
 * updates the display.
 */
package lorviDex.widget3;

import lorviDex.annotations.Invalidates;
import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.layout.RelativeLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GlobalState;
import lorviDex.all.GroupBatch;
import lorviDex.label2.TextLabel;
import lorviDex.widgets.Widget;

public class SwitchWidget extends Widget implements DataListener, ClickListener {

    private Widget onWidget, offWidget;
    private Widget extraWidget;
    private RelativeLayout.Anchor animation;
    private boolean selected;
    /**
     * Null until a child exists for the current state, and in that case only the extra label is
     * drawn.
     */
    private Widget current;
    private Property<Boolean> valueSource;
    private final TouchDispatcher gestures = new TouchDispatcher(this, this, null);
    @BindableButton.StateMarker public int mode = 0;
    public int slot;
    public ClickListener target;

    public SwitchWidget(Context factory) {
        super(factory);
    }

    @Invalidates public final void setOnWidget(Widget widget) {
        onWidget = widget;
        setSelected(selected);
    }

    @Invalidates public final void setOffWidget(Widget widget) {
        offWidget = widget;
        setSelected(selected);
    }

    @Invalidates public final void setBackground(TextLabel ico, @Validates float i, @Validates float o) {
        extraWidget = ico;
        animation = new RelativeLayout.Anchor(ico, i, 0, o, 1);
    }

    @Override public void layout() {
        if (onWidget != null) onWidget.setBounds(x, y, width, height);
        if (offWidget != null) offWidget.setBounds(x, y, width, height);
        // Both children fill the whole bounds, while the extra label is placed from this widget's
        // bounds through its anchor.
        if (extraWidget != null) RelativeLayout.place(getBounds(), animation);
    }

    public final void addListener(Property<Boolean> source) {
        if (source == null) {
            setVisible(false);
            return;
        }
        // Only one property is listened to at a time.
        if (valueSource != null) valueSource.removeListener(this);
        valueSource = source;
        source.addListener(this);
        applySelected(source.getValue());
        setVisible(true);
    }

    @Override public final void dispose() {
        if (valueSource != null) valueSource.removeListener(this);
        if (onWidget != null) onWidget.dispose();
        if (offWidget != null) offWidget.dispose();
        if (extraWidget != null) extraWidget.dispose();
    }

    @Override
    public final void draw(GroupBatch canvas, float parentAlpha) {
        if (!visible) return;

        // The debug frame is drawn beneath the children.
        if (GlobalState.debugEnabled) drawFrame(canvas);

        if (current != null) current.draw(canvas, parentAlpha);
        if (extraWidget != null) extraWidget.draw(canvas, parentAlpha);
    }

    @Override public final boolean touchDown(float x, float y, int p) {
        // The pointer is ignored and always passed as 0.
        gestures.press(0);
        return true;
    }

    @Override public final void touchDragged(float x, float y) {
        gestures.drag(x, y);
    }

    @Override public final void touchUp(float x, float y, int p) {
        gestures.release();
    }

    @Override public void onClick(int slot) {
        if (target != null) {
            target.onClick(this.slot);
        } else if (valueSource == null) {
            setSelected(!selected);
        } else if (mode == 0) {
            // The widget's own state is not changed here. It follows from the property's
            // `dataChanged` callback, if that fires.
            valueSource.setValue(!selected, this);
        }
    }

    public final void setSelected(boolean value) {
        selected = value;
        current = selected ? onWidget : offWidget;
    }

    private void applySelected(Boolean value) {
        setSelected(value.booleanValue());
    }

    @Override public void dataChanged(Object newValue, Object origin) {
        applySelected((Boolean) newValue);
    }
}
