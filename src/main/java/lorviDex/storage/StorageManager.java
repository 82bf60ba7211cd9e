package lorviDex.storage;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.host.AppContext;
import lorviDex.mixer7.MixerBase;
import lorviDex.processor.ProcessorBase;

import java.io.File;
import java.io.IOException;

/**
 * Used to abstract the access to application storage.
 *
 */
public final class StorageManager {

    // Access to local storage
    protected AppStorage storage = AppStorage.unavailable();

    // Access to user storage
    private AppStorage userStorage = AppStorage.unavailable();

    // Access to folder storage
    public AppStorage folderStorage = AppStorage.unavailable();

    /** The console settings' file (MixerSettings' settings.dson) in the folder opened last; null before. */
    public File configFile;

    /**
     * Throws unless initStorage() has created the folder; the default storage is never ready.
     */
    public final AppStorage getStorage() throws StorageException {
        return requireReady(this.storage);
    }

    /** The local storage, as {@link #getStorage()}: the folder the global settings are stored in. */
    public final AppStorage getRoot() throws StorageException {
        return requireReady(this.storage);
    }

    /** The settings stored in the file, read as BaseSettings reads its own file. */
    public static DevsonObject read(File file) throws IOException {
        return new Devson().load(file);
    }

    /**
     * The storage of the console folder opened last ({@link #folderStorage}): the unavailable
     * storage until a folder is opened.
     */
    public final AppStorage unavailable() {
        return folderStorage;
    }

    public final void initStorage() throws StorageException {
        storage = new AppStorage(AppContext.host.getDataDirectory());
    }

    /**
     * Opens storage for user data
     *
     * @param user Ready user
     *
     * @return Result at key location
     */
    public final AppStorage openUserStorage(ProcessorBase user) throws IOException {
        // Both the user and the folder storage are created under the main storage, so a key
        // matching an existing file name throws.
        this.userStorage = storage.createSubfolder(user.getKey());
        return userStorage;
    }

    public final AppStorage openFolderStorage(MixerBase network) throws IOException {
        this.folderStorage = storage.createSubfolder(network.getKey());
        configFile = folderStorage.resolveFile("settings.dson");
        return folderStorage;
    }

    public final File getTempDir() throws IOException {

        // Uses storage without a readiness check, so before initStorage() this targets a folder
        // that does not exist and mkdir fails.
        File folder = new File(storage.directory, ".tmp");

        if (!folder.exists() && !folder.mkdir()) {
            throw new IOException("Could not create " + folder.getName());
        }

        return folder;
    }

    /**
     * Any earlier file with the same name is removed, so callers always get a path with nothing at
     * it.
     */
    public final File getTempFile(String name) throws IOException {

        File folder = getTempDir();
        File destinationFile = new File(folder, name);

        // Old file existing?
        if (destinationFile.exists()) {

            // Delete old file
            if (!destinationFile.delete()) {
                throw new IOException("Could not delete old file: " + destinationFile.getAbsolutePath());
            }
        }

        return destinationFile;
    }

    /**
     * Static so callers can check any storage, not just the ones held here.
     */
    public static AppStorage requireReady(AppStorage storage) throws StorageException {
        if (!storage.isReady()) {
            throw new StorageException("Storage not ready");
        }
        return storage;
    }
}
