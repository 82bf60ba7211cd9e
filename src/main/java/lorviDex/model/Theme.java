package lorviDex.model;

import lorviDex.storage2.StoredItem;

import java.io.File;

/**
 * A user interface theme kept as a CSS file in the theme store. The built-in themes are
 * {@link Preset}s: locked, and read from the bundled assets when no local copy exists.
 */
public class Theme implements StoredItem {
	private String name;
	/** Time the theme was created or last written, in milliseconds; kept when it is renamed. */
	public long metadata;
	/** The theme's CSS file; a rename or an update may point it at a new file. */
	public File file;

	public Theme(String name, long metadata, File file) {
		this.name = name;
		this.metadata = metadata;
		this.file = file;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		// Only the name changes; the file and the time stay as they were.
		this.name = name;
	}

	@Override
	public long getLastModified() {
		return metadata;
	}

	@Override
	public void setLastModified(long lastModified) {
		this.metadata = lastModified;
	}

	@Override
	public File getFile() {
		return file;
	}

	/** Themes are not sorted into categories. */
	@Override
	public String getCategory() {
		return null;
	}

	/**
	 * A built-in theme: its CSS file name under the bundled theme assets and, where it has one,
	 * the name of the bundled theme it is based on (e.g. "int-dark").
	 */
	public static final class Preset extends Theme {
		/** Name of the bundled theme, or null. */
		public final String internalName;
		/** The title given with the preset, e.g. "Default". */
		public final String title;

		public Preset(String title, String cssFile) {
			// No base theme, so internalName stays null.
			this(title, cssFile, null);
		}

		/**
		 * The preset is named "int-" and its file name, the name ThemeStore.loadThemeInto knows the
		 * base theme by ("int-default.css"), so loading the base theme does not load it again.
		 */
		public Preset(String title, String cssFile, String internalName) {
			// Time 0 and a File of the bare file name; e.g. cssFile "default.css" gives the name
			// "int-default.css".
			super("int-" + cssFile, 0L, new File(cssFile));
			this.internalName = internalName;
			this.title = title;
		}

		@Override
		public boolean isLocked() {
			// Always locked, so a built-in theme can never be edited as a user theme.
			return true;
		}
	}
}
