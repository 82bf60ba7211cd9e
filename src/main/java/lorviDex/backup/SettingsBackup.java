package lorviDex.backup;

import lorviDex.fileutil.FileUtils;
import lorviDex.storage.StorageManager;

import java.io.File;
import java.io.IOException;

/**
 * A backup of the app's settings: an archive of the storage folder that carries a marker entry, in
 * the way presets and themes carry theirs, so that an unpacked archive can be told apart from
 * them. Restoring copies the unpacked files over the storage folder.
 */
public final class SettingsBackup {
	/** Name of a backup archive while it is downloaded. */
	public static final String FILE_NAME = "settings-backup.zip";
	/** Marker entry of a backup archive. */
	public static final String META_FILE = "backup_meta_info.json";

	private SettingsBackup() {}

	/** Whether the unpacked folder holds a settings backup. */
	public static boolean isBackup(File folder) {
		// Only the presence of the marker is checked; its contents are not read.
		return new File(folder, META_FILE).exists();
	}

	/**
	 * Copies the unpacked backup over the app's storage folder, replacing files of the same name;
	 * files the backup lacks are kept. The marker entry is not kept in the storage folder.
	 */
	public static void restore(StorageManager storage, File folder) throws IOException {
		File target = storage.getStorage().directory;
		// The marker is copied along with the rest and is removed afterwards.
		FileUtils.copyFiles(folder, target, true);
		File marker = new File(target, META_FILE);
		// A missing marker is fine. A failed delete throws only after every file has been copied,
		// so the storage folder is already overwritten when the caller sees the error.
		if (marker.exists() && !marker.delete()) {
			throw new IOException("Could not delete " + marker.getName());
		}
	}
}
