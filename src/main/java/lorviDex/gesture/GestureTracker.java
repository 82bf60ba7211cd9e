package lorviDex.gesture;

import lorviDex.ui3.ClickListener;
import lorviDex.ui3.ProgressListener;
import lorviDex.widgets.Widget;

/**
 * A {@link GestureHandler} for touches whose press position is not given: the press starts where
 * its first move is (or, without a move, where it is released), so a press released without
 * moving is a click and one that moves further than the drag threshold is a drag.
 */
public final class GestureTracker {
	/**
	 * Every touch goes to this handler; the tracker only decides when it is told of the press.
	 */
	private final GestureHandler handler;
	/** A press was reported that the handler has not been told of yet. */
	private boolean pending;

	public GestureTracker(Widget widget, ClickListener clickListener, ProgressListener progressListener) {
		this.handler = new GestureHandler(widget, clickListener, progressListener, null, null);
	}

	/** A press starts. */
	public void down() {
		pending = true;
	}

	/** The press moved to the given local position. */
	public void drag(float x, float y) {
		if (pending) {
			// The first move gives the press its position; later moves are only drags.
			handler.onDown(x, y, 0);
			pending = false;
		}
		handler.onDrag(x, y);
	}

	/** The press ended; without a drag it is a click. */
	public void up() {
		if (pending) {
			// Released without a move: the handler learns of the press only now, so it still sees
			// a down before the up.
			handler.onDown(0f, 0f, 0);
			pending = false;
		}
		handler.onUp();
	}

	/** Drops the press, so it gives no click. */
	public void cancel() {
		// Cleared so that a later drag or up does not report the dropped press.
		pending = false;
		handler.cancel();
	}
}
