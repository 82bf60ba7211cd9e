package lorviDex.touch;

import com.badlogic.gdx.utils.Timer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.widgets.Widget;

/**
 * Turns the press, drag and release of a widget into clicks and long clicks. A press that is
 * held for half a second becomes a long click when there is a long click listener; a press that
 * is released inside the widget before that is a click. Dragging out of the widget drops the
 * press.
 */
public final class TouchDispatcher {

    /** Seconds a press is held before it is a long click. */
    private static final float LONG_PRESS_SECONDS = 0.5f;

    private final Widget widget;
    private final ClickListener clickListener;
    private final LongClickListener longClickListener;

    private boolean pressed;
    private boolean longClicked;
    private int pointer;
    private final Timer.Task longPress = new Timer.Task() {
        @Override
        public void run() {
            // The flags are checked again here, so a run after the press ended reports nothing,
            // and each press gets at most one long click.
            if (pressed && !longClicked) {
                longClicked = true;
                longClickListener.onLongClick(pointer);
            }
        }
    };

    /**
     * @param widget            the widget pressed; drag positions are local to it
     * @param clickListener     told about clicks
     * @param longClickListener told about long clicks, or null for a widget without them
     */
    public TouchDispatcher(Widget widget, ClickListener clickListener, LongClickListener longClickListener) {
        this.widget = widget;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Starts a press by the given pointer.
     */
    public void press(int pointer) {
        this.pointer = pointer;
        pressed = true;
        longClicked = false;
        // A new press drops any pending timer, so only the newest press can become a long click.
        longPress.cancel();
        if (longClickListener != null) {
            // With no long click listener, no timer runs and a held press stays a click until
            // release.
            Timer.schedule(longPress, LONG_PRESS_SECONDS);
        }
    }

    /**
     * Follows the press to the given position, local to the widget; a position outside the
     * widget drops the press.
     *
     * @return whether the press is still held inside the widget
     */
    public boolean drag(float x, float y) {
        if (!pressed) {
            return false;
        }
        // Leaving the widget ends the press for good. Moving back in does not restore it, because
        // pressed stays false.
        if (!widget.containsLocal(x, y)) {
            cancel();
            return false;
        }
        return true;
    }

    /**
     * Ends the press: a press still held, and not already a long click, is a click.
     */
    public void release() {
        longPress.cancel();
        // A release after a long click or after a cancel reports nothing. With no click listener,
        // the press just ends.
        if (pressed && !longClicked && clickListener != null) {
            // Cleared before the listener runs, so the click handler sees the press as over.
            pressed = false;
            clickListener.onClick(pointer);
        }
        pressed = false;
    }

    /**
     * Drops the press, so neither a click nor a long click follows.
     */
    public void cancel() {
        longPress.cancel();
        pressed = false;
    }

    public boolean isPressed() {
        return pressed;
    }
}
