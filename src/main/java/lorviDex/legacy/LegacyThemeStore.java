package lorviDex.legacy;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.model.Theme;
import lorviDex.storage.AppStorage;
import lorviDex.storage2.FileRepository;
import lorviDex.storage2.MetaKeys;
import lorviDex.storage2.StoredItem;
import lorviDex.themedata.InternalTheme;

import java.io.File;
import java.io.IOException;

/**
 * Themes of the older format: JSON files kept in the same "themes" folder as the CSS themes of
 * ThemeStore. Shared themes that the CSS store cannot read are imported here as they are.
 */
public final class LegacyThemeStore extends FileRepository<LegacyThemeStore.LegacyTheme> {

	public LegacyThemeStore(AppStorage storage) throws IOException {
		// The folder is the one the CSS themes use; only the suffix given below sets these files
		// apart.
		super(storage, "themes", new MetaKeys.DefaultMetaKeys());
	}

	@Override
	protected LegacyTheme createItem(String name, long lastModified, String category, File file,
			DevsonObject metaGroup) {
		return new LegacyTheme(name, lastModified, category, file);
	}

	@Override
	public String getSuffix() {
		// The suffix of the older JSON format, as opposed to the CSS themes in the same folder.
		return ".json";
	}

	/** Reads the colours of the theme's file (see {@link InternalTheme} for its layout). */
	public InternalTheme readTheme(Theme theme) throws IOException {
		// A file that cannot be read or parsed ends in an IOException to the caller.
		return InternalTheme.read(new Devson().load(theme.file));
	}

	/** One theme file of the older format; ScreenshotLauncher walks these as themes beside ThemeStore's. */
	public static final class LegacyTheme extends Theme {
		private final String category;

		public LegacyTheme(String name, long lastModified, String category, File file) {
			super(name, lastModified, file);
			this.category = category;
		}

		@Override
		public String getCategory() {
			return category;
		}

		@Override
		public String toString() {
			// The plain name, so anything that renders items by toString shows only the name.
			return getName();
		}
	}
}
