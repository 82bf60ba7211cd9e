package lorviDex.legacy;

import lorviDex.devson.DevsonObject;
import lorviDex.model.Theme;
import lorviDex.storage.AppStorage;
import lorviDex.storage2.FileRepository;
import lorviDex.storage2.MetaKeys;
import lorviDex.storage2.StoredItem;

import java.io.File;
import java.io.IOException;

/**
 * Themes of the older format: JSON files kept in the same "themes" folder as the CSS themes of
 * ThemeStore. Shared themes that the CSS store cannot read are imported here as they are.
 */
public final class LegacyThemeStore extends FileRepository<LegacyThemeStore.LegacyTheme> {

	public LegacyThemeStore(AppStorage storage) throws IOException {
		super(storage, "themes", new MetaKeys.DefaultMetaKeys());
	}

	@Override
	protected LegacyTheme createItem(String name, long lastModified, String category, File file,
			DevsonObject metaGroup) {
		return new LegacyTheme(name, lastModified, category, file);
	}

	@Override
	public String getSuffix() {
		return ".json";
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
			return getName();
		}
	}
}
