package lorviDex.select;

import java.util.ArrayList;
import java.util.List;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

/**
 * Selects buttons by dragging across them. It lies over the buttons (its targets); once selecting
 * is switched on (e.g. by a long click), a drag that starts on a target switches that target's
 * value and gives every target the drag then passes over the same value. Its touches go to its
 * listener, which hands them back to the selection methods; while not selecting it takes no
 * touches, so the buttons below get them.
 */
public final class DragSelector extends Widget {
    /** Told of the touches of a drag selection. */
    public SelectionListener listener;
    private final List<BindableButton> targets = new ArrayList<>();
    private boolean selecting;
    /** The value the current drag gives its targets; null while no drag runs. */
    private Boolean dragValue;

    public DragSelector(Context context) {
        super(context);
    }

    public void addTarget(BindableButton target) {
        if (target != null) {
            targets.add(target);
        }
    }

    /** Switches drag selection on or off; switching off ends a running drag. */
    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        if (!selecting) {
            // With no drag value, later moves and the end of the touch change nothing.
            dragValue = null;
        }
    }

    public void selectionStarted(int direction, int layer, int x, int y) {
        BindableButton target = targetAt(x, y);
        if (target == null || target.valueSource == null) {
            // A start that misses every target leaves no drag running, so the moves that follow do
            // nothing.
            dragValue = null;
            return;
        }
        // The new value is the flip of the first target's value and holds for the whole drag. Each
        // later target is set to it, not toggled.
        dragValue = !target.valueSource.getValue();
        target.valueSource.setValue(dragValue, this);
    }

    public void selectionMoved(int x, int y, int touchSlop) {
        if (dragValue == null) {
            return;
        }
        BindableButton target = targetAt(x, y);
        if (target != null && target.valueSource != null && target.valueSource.getValue() != dragValue) {
            target.valueSource.setValue(dragValue, this);
        }
    }

    public void selectionEnded(int lastTouchX, int lastTouchY, int touchPosition, int pointer) {
        // The release point counts as a last move, so the target under the lifted finger is set
        // before the drag ends.
        selectionMoved(lastTouchX, lastTouchY, 0);
        dragValue = null;
    }

    /**
     * When targets overlap, the first one added that is visible and holds the point is chosen.
     * Hidden targets are never hit.
     */
    private BindableButton targetAt(float px, float py) {
        for (BindableButton target : targets) {
            if (target.isVisible() && target.contains(px, py)) {
                return target;
            }
        }
        return null;
    }

    /** It holds nothing to free. */
    @Override
    public void dispose() {
    }

    /** It holds no widgets, so there is nothing to place. */
    @Override
    protected void layout() {
    }

    /** It draws nothing; the buttons below show the selection. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // Returning false while not selecting leaves the touch to the buttons below.
        if (!selecting || listener == null) {
            return false;
        }
        // The local point is shifted by the selector's own x and y and rounded to whole pixels
        // before it goes to the listener.
        listener.selectionStarted(0, 0, Math.round(x + localX), Math.round(y + localY));
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        if (selecting && listener != null) {
            listener.selectionMoved(Math.round(x + localX), Math.round(y + localY), 0);
        }
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        if (selecting && listener != null) {
            listener.selectionEnded(Math.round(x + localX), Math.round(y + localY), 0, button);
        }
    }
}
