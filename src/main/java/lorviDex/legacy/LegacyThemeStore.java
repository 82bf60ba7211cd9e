package lorviDex.legacy;

import lorviDex.devson.DevsonObject;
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

	/** One theme file of the older format. */
	public static final class LegacyTheme implements StoredItem {
		private String name;
		private long lastModified;
		private final String category;
		private final File file;

		public LegacyTheme(String name, long lastModified, String category, File file) {
			this.name = name;
			this.lastModified = lastModified;
			this.category = category;
			this.file = file;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setName(String name) {
			this.name = name;
		}

		@Override
		public long getLastModified() {
			return lastModified;
		}

		@Override
		public void setLastModified(long lastModified) {
			this.lastModified = lastModified;
		}

		@Override
		public File getFile() {
			return file;
		}

		@Override
		public String getCategory() {
			return category;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
