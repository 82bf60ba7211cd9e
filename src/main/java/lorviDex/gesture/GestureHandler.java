package lorviDex.gesture;

import lorviDex.ui3.ClickListener;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.ProgressListener;
import lorviDex.widgets.Widget;

/**
 * Tells a tap from a drag on a widget whose touches it is handed (positions local to the widget).
 * A press that is released without moving far is a click. A press that moves further than the
 * drag threshold is a drag: from then on each move is reported as progress, the distance dragged
 * in units of the threshold, and the release is no click. A press that becomes a long press, or
 * is cancelled, gives neither.
 */
public final class GestureHandler {
	/** The distance, in units, a press has to move before it is a drag. */
	private static final float DRAG_UNITS = 2f;

	private final Widget widget;
	private final ClickListener clickListener;
	private final ProgressListener progressListener;
	private final LongClickListener longClickListener;
	private final IndexedListener<Object> pressListener;

	/** How far a press has to move to be a drag, as a factor of the drag threshold. */
	public float sensitivity = 1f;
	/** Factor on the progress reported for a drag. */
	public float scale = 1f;

	private boolean pressed;
	private boolean dragging;
	private boolean longPressed;
	private int pointer;
	private float startX;
	private float startY;

	/**
	 * @param widget            the widget the touches are on
	 * @param clickListener     told about clicks, with the pointer
	 * @param progressListener  told how far a drag has gone
	 * @param longClickListener told when the press becomes a long press; may be null
	 * @param pressListener     told of each press, with the pointer and the widget; may be null
	 */
	public GestureHandler(Widget widget, ClickListener clickListener, ProgressListener progressListener,
			LongClickListener longClickListener, IndexedListener<Object> pressListener) {
		this.widget = widget;
		this.clickListener = clickListener;
		this.progressListener = progressListener;
		this.longClickListener = longClickListener;
		this.pressListener = pressListener;
	}

	/** A press starts at the given local position. */
	public void onDown(float x, float y, int pointer) {
		this.pointer = pointer;
		startX = x;
		startY = y;
		// Every press starts clean, so a drag or long press of the last one never carries over.
		pressed = true;
		dragging = false;
		longPressed = false;
		if (pressListener != null) {
			pressListener.onItem(pointer, widget);
		}
	}

	/** The press moved to the given local position. */
	public void onDrag(float x, float y) {
		// Moves after release or after a long press report nothing.
		if (!pressed || longPressed) {
			return;
		}
		// Example: unit 10, sensitivity 1 gives a threshold of 20; a move of 30 then reports 1.5
		// times scale.
		float threshold = Metrics.unit * DRAG_UNITS * sensitivity;
		float distance = (float) Math.hypot(x - startX, y - startY);
		// Nothing is reported until the threshold is passed; once dragging, every move is, even
		// back inside it.
		if (!dragging && distance <= threshold) {
			return;
		}
		dragging = true;
		if (progressListener != null) {
			// A zero threshold, as with sensitivity 0, would divide by zero, so the raw distance
			// is reported instead.
			progressListener.onProgress(threshold > 0 ? distance / threshold * scale : distance * scale);
		}
	}

	/** The press ended: a press that was not dragged, held long or cancelled is a click. */
	public void onUp() {
		// Read before the flags are cleared: afterwards pressed is false and no release could
		// count as a click.
		boolean click = pressed && !dragging && !longPressed;
		pressed = false;
		dragging = false;
		if (click && clickListener != null) {
			clickListener.onClick(pointer);
		}
	}

	/** The press became a long press, so its release is no click. */
	public void longPress() {
		if (!pressed || longPressed) {
			return;
		}
		longPressed = true;
		if (longClickListener != null) {
			longClickListener.onLongClick(pointer);
		}
	}

	/** Drops the press, so it gives no click. */
	public void cancel() {
		// Clearing pressed alone stops both further drag progress and the click on release.
		pressed = false;
		dragging = false;
	}

	public boolean isPressed() {
		return pressed;
	}

	public boolean isDragging() {
		return dragging;
	}
}
