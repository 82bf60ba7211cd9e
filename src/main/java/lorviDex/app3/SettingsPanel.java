package lorviDex.app3;

import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.settings4.SettingsError;
import lorviDex.strip.FaderLayout;

/**
 * The settings panel of the main window as the screenshot tasks (mixersetup) drive it: its UI
 * scale and the section of the app settings it shows.
 */
public final class SettingsPanel {
	/** UI scale of the panel; 1 unless a task sets it. */
	public float scale = 1f;
	/** The app settings section shown. */
	public final Section section;

	/**
	 * The section keeps the frame itself and reads frame.globalSettings at every call, so it
	 * always works on whatever app settings the frame holds at that moment.
	 */
	SettingsPanel(MainFrame frame) {
		section = new Section(frame);
	}

	/** The app settings, read and written whole, and the page of them shown. */
	public static final class Section {
		private final MainFrame frame;
		/** The page shown; 0 until set. */
		public int page;

		Section(MainFrame frame) {
			this.frame = frame;
		}

		/**
		 * No range check: any int is kept, including a negative one or one past the last page.
		 */
		public void setPage(int page) {
			this.page = page;
		}

		/** A copy of the app settings as stored; changes to it take effect through {@link #apply}. */
		public DevsonObject getSettings() {
			return frame.globalSettings.appSettings.read();
		}

		/** Writes the given settings into the app settings, as loading them does. */
		public void apply(DevsonObject settings, boolean migrate) throws DsonReadException, SettingsError {
			// Errors from the write reach the caller unchanged, and migrate is passed on as given.
			frame.globalSettings.appSettings.write(settings, migrate);
		}

		/** The channel strip layout of the app settings. */
		public FaderLayout getFaderLayout() {
			return frame.globalSettings.appSettings.getChannelStrip();
		}
	}
}
