package lorviDex.items;

import lorviDex.app.Context;
import lorviDex.legacy.LegacyThemeStore;
import lorviDex.cloud.Cloud;
import lorviDex.css.Stylesheet;
import lorviDex.errors.ItemExistsException;
import lorviDex.app3.MainFrame;
import lorviDex.mix2.MixService;
import lorviDex.page.PageContext;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.SettingsImporter;
import lorviDex.preset2.Reporter;
import lorviDex.storage2.StoredItem;
import lorviDex.util.ByteStrings;
import lorviDex.themedata.InternalTheme;
import lorviDex.model.Theme;
import lorviDex.theme.ThemeStore;
import lorviDex.theme.ThemeStyler;
import lorviDex.widgets.Widget;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A source adapter for theme CSS files. Supports theme preview.
 */
public final class ThemeSource implements ItemListView.ItemSource {
    private final LegacyThemeStore bundledSource;
    final ThemeStore store;
    private final Stylesheet cssLoader;
    final PageContext previewHost;
    public boolean reloadOnChange = true;

    /**
     * Create a new adapter for themes.
     *
     * @param bundledSource A source of built-in themes.
     * @param store         The store to serialize theme data from.
     * @param cssLoader     The stylesheet into which theme data is exported.
     * @param previewHost   A reference to the document on which preview themes are applied.
     */
    public ThemeSource(LegacyThemeStore bundledSource, ThemeStore store, Stylesheet cssLoader, PageContext previewHost) {
        this.bundledSource = bundledSource;
        this.store = store;
        this.cssLoader = cssLoader;
        this.previewHost = previewHost;
    }

    @Override
    public final String getTitle() {
        return "Theme";
    }

    @Override
    public final List<Theme> loadItems() {
        List<Theme> list = store.loadAll();
        list.addAll(bundledSource.loadAll());
        return list;
    }

    /**
     * Apply and preview {@code item} on {@link #previewHost}.
     *
     * @param item     The theme file.
     * @param reporter A listener notified when applying the theme has finished or failed.
     */
    public final void applyTheme(Theme item, Reporter reporter) {
        Theme oldTheme = Widget.sharedEffects.activeTheme;
        try {
            // Files ending in .css are loaded directly. Other items are built from the first
            // default theme, with the custom theme styled onto it.
            if (item.file.getName().endsWith(".css")) {
                Stylesheet sheet = store.loadTheme(item);
                previewHost.app.applyStyle(sheet, item, reloadOnChange);
            } else {
                Stylesheet sheet = store.loadTheme(ThemeStore.defaultThemes().get(0));
                InternalTheme customTheme = bundledSource.readTheme(item);
                new ThemeStyler().applyTheme(customTheme, sheet);
                previewHost.app.applyStyle(sheet, item, reloadOnChange);
            }
            // Shared effects are re-applied only when switching away from an existing active theme
            // to one with a different file name, and only if the effects toggle is enabled.
            if (oldTheme != null && !item.file.getName().equals(oldTheme.file.getName()) && Widget.sharedEffects.toggle.isEnabled()) {
                Widget.sharedEffects.applyTo(item, this);
            }
            reporter.report();
        } catch (IOException e) {
            reporter.report("Error", e.getMessage());
        }
    }

    @Override
    public final int getSortColumn() {
        // Passed as the argument to the cloud settings load in the list view's Import action.
        return 2;
    }

    @Override
    public final void deleteItem(StoredItem item) throws IOException {
        Theme theme = (Theme) item;
        store.delete(theme);
    }

    @Override
    public final void saveItem(StoredItem entry) throws IOException {
        Theme theme = (Theme) entry;
        store.updateTheme(cssLoader, theme);
    }

    @Override
    public final void renameItem(StoredItem item, String name) throws IOException {
        Theme theme = (Theme) item;
        // Items without a file cannot be renamed.
        if (theme.file == null) {
            throw new IOException("Can't rename");
        }
        // The new file name is the sanitized name plus .css in the store folder; an existing file
        // with that name stops the rename before anything is written.
        File file = store.dir.resolveFile(ByteStrings.sanitize(name) + ".css");
        if (file.exists()) {
            throw new ItemExistsException("Item which such name does already exist");
        }
        // write the content under the new name, then remove the old file
        store.writeTheme(store.loadTheme(theme), new Theme(name, theme.metadata, file));
        // If deleting the old file fails, the new copy has already been written, so both files
        // remain.
        if (!theme.file.delete()) {
            throw new IOException("Could not rename file");
        }
    }

    @Override
    public final void openItem(StoredItem item, ItemListView reporter) {
        applyTheme((Theme) item, reporter);
    }

    @Override
    public final StoredItem createItem(String name) throws IOException {
        return store.createTheme(cssLoader, name);
    }

    @Override
    public final void shareItem(Context context, StoredItem item) {
        Theme theme = (Theme) item;
        new ExportPopup(context, "Share Theme", new ExportPopup.ExportTarget() {

            @Override
            public File getFile() throws IOException {
                // The host of the preview document is cast to MainFrame here and to MixService
                // for upload, so it has to be both.
                MainFrame owner = (MainFrame) previewHost.getFrame();
                // Writes the theme into the host's file store under its sanitized name with the
                // settings import suffix, and that file is what gets shared.
                File file = owner.fileStore.getTempFile(ByteStrings.sanitize(theme.getName()) + SettingsImporter.extensionSuffix);
                store.exportTheme(theme, file);
                return file;
            }

            @Override
            public void exportTo(File file, ExportPopup.TempFileCleaner cleaner) {
                new Cloud(context, (MixService) previewHost.getFrame()).uploadThemeFile(file, cleaner);
            }
        }).buildMenu();
    }

}
