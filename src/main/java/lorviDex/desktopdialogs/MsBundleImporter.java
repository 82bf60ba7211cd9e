/*
 * Handles MS Bundle files on the desktop through native file dialogs. init opens a picker filtered
 * to the bundle extension and hands the chosen file to a SettingsImporter that keeps the archive.
 * onFileSelected asks where to save an existing bundle, copies it there and reports success or
 * failure to the cleaner set through setCallback.
 */
package lorviDex.desktopdialogs;

import lorviDex.filedialog.FileDialog;
import lorviDex.fileutil.FileUtils;
import lorviDex.page.PopupHost;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.SettingsImporter;
import lorviDex.app.Context;
import lorviDex.base.Grouper;

import java.io.File;
import java.io.IOException;

/**
 * MS Bundle import and export on desktop
 */
public final class MsBundleImporter extends DesktopDialogs {

    /**
     * Set by setCallback; stays null if it is never called, which both reports check for.
     */
    private PopupHost.CleanupHook callback;

    @Override
    public final void init(Context context) {
        FileDialog dialog = new FileDialog();
        dialog.setFilter("MS Bundle", SettingsImporter.extension);
        dialog.openFile(file -> {

            final Grouper grouper = new Grouper(context);
            SettingsImporter importer = new SettingsImporter(context, grouper.mainFrame);
            // Asks the importer to keep the bundle file after importing.
            importer.keepArchive = true;
            importer.importFile(file, null);

        });
    }

    @Override
    public final void setCallback(ExportPopup.TempFileCleaner callback) {
        this.callback = callback;
    }

    @Override
    public final void onFileSelected(File source) {
        FileDialog dialog = new FileDialog();
        dialog.setFilter("MS Bundle", SettingsImporter.extension);
        dialog.saveFile(destination -> {
            try {
                // A failed copy reports onAborted instead of onFinished; with no callback set, the
                // error goes unreported.
                FileUtils.copyFile(source, destination);
                if (callback != null) {
                    callback.onFinished();
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onAborted();
                }
            }
        });
    }

}
