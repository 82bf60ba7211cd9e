package lorviDex.window;

import lorviDex.annotations.FieldOption;

/**
 * Where the window was and how big, kept in the app settings for the next start.
 */
public final class WindowState {

	/**
	 * The window's position and size in screen pixels; null until a window was saved.
	 */
	@FieldOption(description = "bounds")
	public Bounds bounds;

	public static final class Bounds {

		@FieldOption(description = "x")
		public int x;
		@FieldOption(description = "y")
		public int y;
		@FieldOption(description = "width")
		public int width;
		@FieldOption(description = "height")
		public int height;

	}

}
