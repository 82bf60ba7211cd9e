package lorviDex.widget;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A widget that shows one inner control (a button, a slider) over its whole bounds and adds
 * behaviour around it. Drawing, touches, focus and disposal go to the control; subclasses
 * change the bounds the control gets by overriding {@link #layout(float, float, float, float)}.
 */
public class ControlWidget<T extends Widget> extends Widget {

    /** The control shown. */
    protected final T control;

    public ControlWidget(Context context, T control) {
        super(context);
        this.control = control;
    }

    /** The control shown. */
    public final T getControl() {
        return control;
    }

    /** Called whenever the bounds change; lays out with the current bounds. */
    @Override
    protected void layout() {
        // Routes through the four-argument layout, so a subclass override of it applies on every
        // bounds change.
        layout(x, y, width, height);
    }

    /** Lays the control out again with the current bounds, e.g. after its content changed. */
    public void update() {
        layout();
    }

    /** Takes the bounds and gives them to the control. */
    public void layout(float x, float y, float width, float height) {
        // The bounds are stored first, so a subclass that passes changed bounds also moves the
        // widget itself.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        control.setBounds(x, y, width, height);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        control.draw(batch, parentAlpha);
    }

    /** Touches are passed on in the control's own coordinates. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // Local coordinates are relative to this widget. Adding x and subtracting control.x makes
        // them relative to the control. Example: widget at x 10, control at x 14, localX 5 gives
        // 1.
        return control.touchDown(x + localX - control.x, y + localY - control.y, button);
    }

    @Override
    public void touchDragged(float localX, float localY) {
        control.touchDragged(x + localX - control.x, y + localY - control.y);
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        control.touchUp(x + localX - control.x, y + localY - control.y, button);
    }

    @Override
    public boolean isTouchable() {
        return control.isTouchable();
    }

    /** Whether the control is ready to take input. */
    public boolean isLoaded() {
        // Same test as isTouchable(): a control that takes touches counts as loaded.
        return control.isTouchable();
    }

    @Override
    public void setFocused(boolean focused) {
        control.setFocused(focused);
    }

    @Override
    public void dispose() {
        control.dispose();
    }
}
