package lorviDex.windowing;

/**
 * Told when the content scale of a window changes, for example when it moves to another screen.
 */
public interface FrameListener {

	/**
	 * @param time  System.nanoTime() of the change
	 * @param x     new horizontal content scale
	 * @param y     new vertical content scale
	 */
	void onFrame( long time, float x, float y );

}
