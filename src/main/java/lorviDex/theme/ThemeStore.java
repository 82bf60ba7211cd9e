/*
 * Stores themes as .css files in a "themes" repository folder, keeping each theme's metadata in
 * the header of the stylesheet's first entry. loadAll lists the built-in presets ahead of stored
 * themes. loadTheme parses the first preset into the same reader ahead of the requested theme,
 * then finishes the stylesheet. A locked theme with no file on disk is read from bundled
 * resources. Import and export carry the CSS text inside a theme.json object under the "css" key,
 * and export zips it.
 */
package lorviDex.theme;

import lorviDex.css.CssReader;
import lorviDex.css.CssWriter;
import lorviDex.css.Stylesheet;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.fileutil.FileUtils;
import lorviDex.host.AppContext;
import lorviDex.model.Theme;
import lorviDex.storage.AppStorage;
import lorviDex.storage.ZipUtils;
import lorviDex.storage2.FileRepository;
import lorviDex.storage2.MetaKeys;
import lorviDex.storage2.StoredItem;
import lorviDex.util.ByteStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

public final class ThemeStore extends FileRepository {

	public static boolean isThemeDir(File folder) {
		// A folder counts as a theme folder only if it holds theme_meta_info.json, an entry name
		// that exportTheme writes.
		return new File(folder, "theme_meta_info.json").exists();
	}

	public static List<Theme> defaultThemes() {
		// A new list is built on each call, and its first entry is the preset that loadThemeInto
		// layers under other themes.
		List<Theme> themes = new ArrayList<>();
		themes.add(new Theme.Preset("Default", "default.css", "int-dark"));
		themes.add(new Theme.Preset("High Contrast", "high-contrast.css", "int-hc"));
		themes.add(new Theme.Preset("Avantis", "avantis.css", "int-avantis.json"));
		themes.add(new Theme.Preset("Solarized Dark", "solarized-dark.css", "int-sd"));
		themes.add(new Theme.Preset("Bubble", "bubble.css"));

		return themes;
	}

	public ThemeStore(AppStorage storage) throws IOException {
		super(storage, "themes", new MetaKeys.DefaultMetaKeys());
	}

	public ThemeStore() {}

	@Override
	public StoredItem createItem(String name, long timeCreated, String category, File folder, DevsonObject meta) {
		// Category and meta are ignored, and the folder argument becomes the theme's file.
		return new Theme(name, timeCreated, folder);
	}

	@Override
	public List<Theme> loadAll() {
		final ArrayList<Theme> themes = new ArrayList<>();
		// Presets come first, so index 0 of the result is always the Default preset.
		themes.addAll(defaultThemes());
		themes.addAll(super.loadAll());

		return themes;
	}

	public Stylesheet loadTheme(Theme theme) throws IOException {
		CssReader reader = new CssReader();
		loadThemeInto(theme, reader);
		try {
			// finish runs only after every layer is parsed, and its DevsonException is rewrapped
			// so callers handle one exception type.
			reader.stylesheet.finish();
		} catch (DevsonException e) {
			throw new IOException(e);
		}
		return reader.stylesheet;
	}

	public void updateTheme(Stylesheet stylesheet, Theme theme) throws IOException  {
		// A theme file without a .css suffix is renamed to one before writing.
		if (!theme.file.getName().endsWith(".css")) {
			File oldFile = theme.file;
			File dir = theme.file.getParentFile();
			String name = FileUtils.stripExtension(theme.file.getName()) + ".css";
			File newFile = new File(dir, name);
			// A failed rename stops before writing and leaves theme.file unchanged; for example, a
			// theme at dark.json is moved to dark.css before writeTheme targets it.
			if (!oldFile.renameTo(newFile)) throw new IOException("Could not rename file");

			theme.file = newFile;
		}

		writeTheme(stylesheet, theme);
	}

	public Theme createTheme(Stylesheet stylesheet, String name) throws IOException  {
		// The file name uses the sanitized name, while the theme keeps the name exactly as given.
		File file = dir.resolveFile(ByteStrings.sanitize(name) + ".css");
		Theme theme = new Theme(name, System.currentTimeMillis(), file);
		writeTheme(stylesheet, theme);
		return theme;
	}

	private Theme readTheme(FileInputStream inputStream, File directory) throws IOException {
		CssReader reader = new CssReader();

		reader.mode = 1;
		reader.lenient = true;
		Stylesheet stylesheet;
		try {
			stylesheet = reader.read(inputStream);
		} catch (DevsonException e) {
			throw new IOException(e);
		}

		// Metadata is expected in the first entry's header, so an empty sheet or a headerless
		// first entry is rejected.
		if (stylesheet.entries.isEmpty()) throw new IOException("No content found");
		String metaData = stylesheet.entries.get(0).header;
		if (metaData == null) throw new IOException("No header found");

		DevsonObject meta = metaStore.parse(metaData);
		return (Theme) readItem(meta, directory);
	}


	private void loadThemeInto(Theme theme, CssReader reader) throws IOException {
		// "int-default.css" is the first preset's name, so that preset is parsed before any other
		// theme, and a later rule overrides an earlier one.
		if (!"int-default.css".equals(theme.getName()))
			loadThemeInto(defaultThemes().get(0), reader);

		readInto(theme, reader);
	}

	private static void readInto(Theme theme, CssReader reader) throws IOException {
		InputStream inputStream = openStream(theme);
		try {
			reader.parseInto(inputStream);
		} catch (DevsonException e) {
			throw new IOException(e);
		}
	}

	public static InputStream openThemeStream(Theme theme) throws IOException {
		// Bundled themes are looked up by file name alone, under themes/ in the host's resources.
		return AppContext.host.openResource("themes/" + theme.file.getName());
	}

	private static InputStream openStream(Theme theme) throws IOException {
		InputStream inputStream = null;
		// The bundled copy is used only when the file is missing, so a file at a locked theme's
		// path takes precedence.
		if (theme.isLocked() && !theme.file.exists())
			inputStream = openThemeStream(theme);
		else
			inputStream = new FileInputStream(theme.file);

		return inputStream;
	}

	public void writeTheme(Stylesheet stylesheet, Theme theme) throws IOException {
		DevsonObject meta = new DevsonObject();
		writeMeta(theme, meta);
		// Needs at least one entry. The header is set only for the write and cleared afterwards,
		// so the in-memory stylesheet doesn't keep the metadata.
		stylesheet.entries.get(0).header = metaStore.serialize(meta);
		new CssWriter().write(stylesheet, theme.file);

		stylesheet.entries.get(0).header = null;
	}

	@Override
	public StoredItem save(DevsonObject meta, StoredItem item) {
		Theme theme = (Theme) item;
		return null;
	}

	@Override
	public StoredItem loadItem(File file) throws IOException {
		// The file itself is passed as the directory argument to readTheme.
		return readTheme(new FileInputStream(file), file);
	}

	public void importTheme(File theme) throws IOException {
		// Expects a folder containing theme.json, the first entry exportTheme zips, stamped with
		// the current time.
		importFile(new File(theme, "theme.json"), System.currentTimeMillis());
	}

	@Override
	public void importFile(File theme, long timeCreated) throws IOException {
		DevsonObject meta = new Devson().load(theme);
		// Only the css string is kept and the rest of the metadata is dropped; timeCreated 42, for
		// example, names the file from "import-42" after sanitizing.
		String css = meta.getString("css", null);
		if (css == null) throw new IOException("CSS missing");

		String name = "import-" + timeCreated;
		name = ByteStrings.sanitize(name);
		FileUtils.writeText(dir.resolveFile(name + ".css"), css);
	}

	public void exportTheme(Theme theme, File destination) throws IOException {
		// Locked themes are refused before anything is read or written.
		if (theme.isLocked()) throw new IOException("Internal themes can't be shared");

		DevsonObject meta = new DevsonObject();
		writeMeta(theme, meta);
		try (InputStream inputStream = openStream(theme)) {
			String css = FileUtils.readStream(inputStream);
			meta.putString("css", css);
		}

		ZipUtils.ZipContributor contributor = zip -> {
			zip.putNextEntry(new ZipEntry("theme.json"));
			String s = new Devson().serialize(meta);
			zip.write(s.getBytes(StandardCharsets.UTF_8));

			// The contributor opens this marker entry without writing data to it, giving the name
			// isThemeDir looks for.
			zip.putNextEntry(new ZipEntry("theme_meta_info.json"));
		};

		ZipUtils.zipFiles(null, new FileOutputStream(destination), contributor, null);
	}

	@Override
	public String getSuffix() {
		// Matches the extension used by createTheme and importFile.
		return ".css";
	}
}
