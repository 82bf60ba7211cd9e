package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.AbstractLayout;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;

/**
 * A panel that places its children with a layout of its own and tells a press on it from a long
 * press. A touch goes to {@link #onTouchDown} first; a subclass that takes it there follows it with
 * {@link #onTouchDragged} and {@link #onTouchUp}. A touch the subclass leaves is a press on the
 * panel: released in time it is {@link #onPress()}, held it is {@link #onLongPress()}.
 */
public abstract class BasePanel extends BaseWidget {

    /** The layout the panel places its children with; set by the subclass. */
    protected AbstractLayout layout;

    private final TouchDispatcher presses = new TouchDispatcher(this, new ClickListener() {
        @Override
        public void onClick(int pointer) {
            onPress();
        }
    }, new LongClickListener() {
        @Override
        public void onLongClick(int pointer) {
            onLongPress();
        }
    });

    /** Whether the subclass took the current touch. */
    private boolean touchTaken;

    public BasePanel(Context context) {
        super(context);
    }

    /** A press on the panel was released in time. */
    public abstract void onPress();

    /** A press on the panel was held. */
    public abstract void onLongPress();

    /** A touch came down on the panel; true takes it, false leaves it as a press on the panel. */
    public abstract boolean onTouchDown(float x, float y, int pointer);

    /** The touch the subclass took moved. */
    public abstract void onTouchDragged(float x, float y);

    /** The touch the subclass took ended. */
    public abstract void onTouchUp(float x, float y, int pointer);

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // The subclass is asked first. A touch it takes never reaches the press tracker, so it
        // cannot end as onPress or onLongPress.
        touchTaken = onTouchDown(localX, localY, button);
        if (!touchTaken) {
            presses.press(button);
        }
        // Always true, so the panel keeps every touch that lands on it, whether the subclass took
        // it or not.
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        if (touchTaken) {
            onTouchDragged(localX, localY);
        } else {
            presses.drag(localX, localY);
        }
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        if (touchTaken) {
            onTouchUp(localX, localY, button);
        } else {
            presses.release();
        }
        // Reset on every release, so the next touch starts untaken whichever way this one went.
        touchTaken = false;
    }

    @Override
    public void dispose() {
        // The press tracker is cancelled before the widget itself is disposed.
        presses.cancel();
        super.dispose();
    }
}
