package lorviDex.gesture;

import com.badlogic.gdx.utils.TimeUtils;
import lorviDex.ui3.IndexedListener;
import lorviDex.widgets.Widget;

/**
 * Times the presses of a widget to tell a double tap: a press started shortly after the previous
 * release is the second tap, and its release tells the widget (as an {@link IndexedListener}, with
 * the tap count and the widget). The widget calls {@link #start()} when pressed and {@link #stop()}
 * when released, after it has handled the release itself.
 */
public final class PressTimer {
	/** Milliseconds between a release and the next press for that press to be a second tap. */
	private static final long DOUBLE_TAP_MS = 400L;

	private final Widget widget;
	private final IndexedListener<Object> listener;

	private long pressTime;
	/** Time of the last release that may be the first tap, or 0 while there is none. */
	private long releaseTime;

	/**
	 * The bound makes the widget both the source and the listener, so one object is stored twice.
	 */
	public <W extends Widget & IndexedListener<Object>> PressTimer(W widget) {
		this.widget = widget;
		this.listener = widget;
	}

	/** A press starts. */
	public void start() {
		pressTime = TimeUtils.millis();
	}

	/**
	 * The press ends: when it started within the double tap time of the previous release, the
	 * listener is told; otherwise this release may be the first tap of the next one.
	 */
	public void stop() {
		// releaseTime 0 means no first tap. For example, a release at 1000 ms and a press at 1300
		// ms gives 300 ms, within 400, so this is a second tap.
		if (releaseTime != 0 && pressTime - releaseTime <= DOUBLE_TAP_MS) {
			// Cleared so that a third tap starts a new pair instead of counting as a second tap
			// again.
			releaseTime = 0;
			listener.onItem(2, widget);
		} else {
			// The release time, not the press time, is kept: the next press is measured from it.
			releaseTime = TimeUtils.millis();
		}
	}
}
