package lorviDex.window;

import lorviDex.annotations.FieldOption;
import lorviDex.settings4.Setting;

/**
 * Where the window was and how big, kept in the app settings for the next start.
 */
public final class WindowState {

	/**
	 * The window's position and size in screen pixels; null until a window was saved.
	 */
	@FieldOption(description = "bounds")
	public Bounds bounds;

	/**
	 * The settings of the window, as the general settings page lists them: where it opens and how
	 * big, the two parts of {@link #bounds}.
	 */
	public Setting[] getSettings() {
		// Builds a new array on every call, so callers may keep or change theirs.
		return new Setting[] {
			new Setting("position", "Position", "Where the window opens on the screen (x, y in pixels)"),
			new Setting("size", "Size", "The size the window opens with (width, height in pixels)")
		};
	}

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
