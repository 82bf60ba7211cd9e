package lorviDex.window;

import lorviDex.app.Context;

/**
 * The state of the screen a page context shows on: the context itself and the screen's rotation
 * (0 upright; 2 turned, which swaps width and height). Nothing turns the desktop window, so the
 * rotation stays 0 unless it is set.
 */
public final class ScreenState {

	private final Context context;
	/** The rotation of the screen: 0 upright, 2 turned. */
	public int rotation;

	public ScreenState(Context context) {
		this.context = context;
	}

	/** The context shown on the screen. */
	public Context getContext() {
		return context;
	}

	/**
	 * Same value as the public field; setting that field is the only way to change it.
	 */
	public int rotation() {
		return rotation;
	}
}
