package lorviDex.input;

/**
 * Receives the touches of one pointer: down, then drags, then up. A handler that returns false
 * from {@link #onTouchDown} does not take the touch and gets no drag or up events for it. The
 * touches that make a click end in {@link #onClick(int)}.
 */
public interface TouchHandler extends lorviDex.ui3.ClickListener {

	/** The pointer went down at the given local point; true takes the touch. */
	boolean onTouchDown(float x, float y, int pointer);

	/** The taken touch moved to the given local point. */
	void onTouchDrag(float x, float y);

	/** The taken touch ended at the given local point. */
	void onTouchUp(float x, float y, int pointer);
}
