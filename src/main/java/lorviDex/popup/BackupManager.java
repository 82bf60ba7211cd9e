package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.backup.SettingsBackup;
import lorviDex.base.Grouper;
import lorviDex.cloud.Cloud;
import lorviDex.storage.StorageManager;
import lorviDex.storage.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * Backs up the app's settings and restores them. A backup is an archive of the whole storage
 * folder with the backup marker entry, so that the importer recognises it as a backup (see
 * {@link SettingsBackup}); restoring opens the platform's import dialog, whose importer copies a
 * picked backup back over the storage folder.
 */
public final class BackupManager
{
	/** Folder of temporary files inside the storage folder; it is left out of the backup. */
	private static final String TEMP_FOLDER = ".tmp";

	public final Context context;
	private final MainFrame service;

	public BackupManager(Context context)
	{
		this.context = context;
		// The main frame comes from a Grouper built on the same context.
		this.service = new Grouper(context).mainFrame;
	}

	/**
	 * Writes the backup archive into the temp folder of the storage and returns it; an older
	 * archive of the same name is replaced.
	 */
	public final File createArchive() throws IOException
	{
		StorageManager store = service.fileStore;
		File folder = store.getStorage().directory;
		// The file name is fixed, so each backup replaces the one before it.
		File archive = store.getTempFile(SettingsBackup.FILE_NAME);
		// The archive itself lies in the temp folder, so that folder is filtered out; the marker
		// entry is added after the files, empty like the markers of presets.
		ZipUtils.zipToFile(folder, archive,
				zip -> zip.putNextEntry(new ZipEntry(SettingsBackup.META_FILE)),
				path -> !isTempPath(path));
		return archive;
	}

	private static boolean isTempPath(String path)
	{
		// Backslashes are turned into slashes first, so Windows-style paths match as well.
		String p = path.replace('\\', '/');
		// Only ".tmp" itself and paths below it are left out; a name like ".tmpx" stays in.
		return p.equals(TEMP_FOLDER) || p.startsWith(TEMP_FOLDER + "/");
	}

	/**
	 * Lets the user pick an archive to import; a backup archive replaces the settings and reloads
	 * them.
	 */
	public final void restore()
	{
		// The import dialog is reached through the launcher's graphics config, started for this
		// context.
		context.app.getLauncher().getGraphicsConfig().init(context);
	}

	/**
	 * Export target of a backup: the archive is made on demand and shared through the cloud
	 * stash for backups.
	 */
	public static final class Worker implements ExportPopup.ExportTarget
	{
		private final BackupManager backup;

		public Worker(BackupManager backup)
		{
			// The backup's context and main frame are reused for the upload.
			this.backup = backup;
		}

		@Override
		public final File getFile() throws IOException
		{
			// Each call writes a new archive, replacing the last one.
			return backup.createArchive();
		}

		@Override
		public final void exportTo(File exportFile, ExportPopup.TempFileCleaner cleaner)
		{
			// uploadTemplateFile is the upload that stashes backups.
			new Cloud(backup.context, backup.service).uploadTemplateFile(exportFile, cleaner);
		}
	}
}
