package lorviDex.app3;

import lorviDex.strip.FaderLayout;

/**
 * The content of the main window as the screenshot tasks (mixersetup) set it up: its UI scale and
 * the channel strips.
 */
public final class FrameContent {
	/** UI scale of the content; 1 unless a task sets it. */
	public float scaleFactor = 1f;
	/** The channel strips of the window. */
	public final Strips strips;

	FrameContent(MainFrame frame) {
		// The strips keep the frame so they can reach its settings on each call.
		strips = new Strips(frame);
	}

	/** The channel strips: their layout (the app's channel strip), width and whether they show. */
	public static final class Strips {
		private final MainFrame frame;
		/** Width of a strip in pixels; 0 until set. */
		public int width;
		/** Whether the strips are shown; false until set. */
		public boolean active;

		Strips(MainFrame frame) {
			this.frame = frame;
		}

		/** The layout of the strips: the channel strip of the app settings. */
		public FaderLayout getFaderLayout() {
			// Read from the settings on every call rather than cached, so the next call sees a
			// changed channel strip.
			return frame.globalSettings.appSettings.getChannelStrip();
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}
}
