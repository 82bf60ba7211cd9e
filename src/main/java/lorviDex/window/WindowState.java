package lorviDex.window;

/**
 * Where the window was and how big, kept in the app settings for the next start.
 */
public final class WindowState {

	/**
	 * The window's position and size in screen pixels; null until a window was saved.
	 */
	public Bounds bounds;

	public static final class Bounds {

		public int x;
		public int y;
		public int width;
		public int height;

	}

}
