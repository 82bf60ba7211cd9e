package lorviDex.storage;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.fileutil.FileUtils;
import lorviDex.json.JsonParser;
import lorviDex.tree.ObjectNode;
import lorviDex.mixer7.MixerBase;
import lorviDex.util.Callbacks;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Application defined storage used by platforms and the core
 *
 */
public class AppStorage {

    public static String reconnectLabel = "reconnect";

    /**
     * Creates a storage pointing to a non-existing folder, so it never reports to be ready.
     *
     * @return Unavailable storage
     */
    public static AppStorage unavailable() {
        // The folder is never created, so isReady() stays false and requireReady() always throws
        // for this storage.
        return new AppStorage(new File("/notAvailable"));
    }

    /**
     * Specific folder path which might or might not exist
     */
    public final File directory;

    /**
     * Only the last path element is created with mkdir, so a missing parent folder makes
     * construction fail.
     */
    public AppStorage(String appStoragePath) throws StorageException {

        // No storage?
        if (appStoragePath == null) {
            throw new StorageException("Storage not ready");
        }

        this.directory = new File(appStoragePath);

        if (!directory.exists()) {
            if (!directory.mkdir()) {
                throw new StorageException("Could not create app folder: " + directory.getAbsolutePath());
            }
        }
    }

    /**
     * Does not check or create the folder; callers test isReady() before use.
     */
    public AppStorage(File folder) {
        this.directory = folder;
    }

    public final boolean isReady() {

        // Check if app folder is ready
        return directory.exists() && directory.isDirectory();

    }

    /**
     * Lists file names in storage matching the given filters.
     *
     * @param extensionFilter Extension to match
     * @param pathFilter      Filter for files
     *
     * @return File names matching given criteria
     */
    public final String[] listFiles(String extensionFilter, FileFilter pathFilter) {
        return FileUtils.listFileNames(directory, extensionFilter, pathFilter);
    }

    public final File resolveFile(String filePath) {
        return new File(directory, filePath);
    }

    public final AppStorage createFolderFor(MixerBase mixer) throws IOException {
        return createSubfolder(mixer.getKey());
    }

    public final AppStorage createSubfolder(String key) throws IOException {

        // Access by key
        File folder = new File(directory, key);

        // An existing folder is reused as it is; only a plain file with that name is rejected.
        if (folder.exists()) {

            if (folder.isFile()) {
                throw new IOException("Folder name used by file: " + key);
            }

            return new AppStorage(folder);

        } else {

            // mkdirs also creates any missing parents, unlike the String constructor.
            if (!folder.mkdirs()) {
                throw new IOException("Could not create folder: " + key + " in " + directory.getAbsolutePath());
            }

            return new AppStorage(folder);
        }

    }

    /**
     * A path that exists on disk wins over a class path resource with the same relative path.
     */
    public static InputStream openStream(String filePath) throws IOException {

        // Open file as resource?
        InputStream in;

        File resource = new File(filePath);

        if (resource.exists()) {
            // Prefer file system
            in = new FileInputStream(resource);

        } else {

            // Fallback as jar resource
            URL fileUrl = AppStorage.class.getResource("/" + resource.getPath().replace('\\', '/'));

            // File not existing?
            if (fileUrl == null) {
                // Backslashes were turned into slashes above so Windows style paths still match
                // resource names.
                throw new FileNotFoundException(filePath);
            }

            in = fileUrl.openStream();

            // File not existing?
            if (in == null) {
                throw new FileNotFoundException(filePath);
            }

        }

        return in;
    }

    /**
     * Loads a project from a given file.
     * An existing file without the devson extension is loaded as devson directly.
     * Otherwise the sibling file with the devson extension must exist; the project file is then
     * parsed as json, converted to a {@link DevsonObject}, passed to the callback and saved
     * next to it with a ".json" extension.
     *
     * @param projectFile    File with project data
     * @param devsonFormat   File extension of core project
     * @param jsonToDevson   Callback to adjust the converted data structure before writing it to file,
     *                       for example with {@link #stringifyEntries(DevsonObject, String...)}
     */
    public static DevsonObject loadProject(File projectFile, String devsonFormat, Callbacks.ValueAction<DevsonObject> jsonToDevson) throws IOException {

        // Load directly as devson?
        if (projectFile.exists() && !projectFile.getName().endsWith(devsonFormat)) {
            // Any existing file whose name lacks the devson extension is read as devson, whatever
            // its content.
            return new Devson().load(projectFile);
        }

        // Sibling project file exists?
        File jsonFile = new File(projectFile.getParentFile(), FileUtils.stripExtension(projectFile.getName()) + devsonFormat);

        // The sibling is the project name with its extension replaced by devsonFormat; for "a.xyz"
        // and ".dev" that is "a.dev".
        if (!jsonFile.exists()) {
            // Fail
            throw new FileNotFoundException("File does not exist: " + projectFile.getName());
        }

        // Parse json
        ObjectNode jsonObj = JsonParser.parse(projectFile);

        // Create binary json
        File binaryJson = new File(projectFile.getParentFile(), FileUtils.stripExtension(projectFile.getName()) + ".json");

        // Alter json
        DevsonObject obj = Devson.convertNode(jsonObj);
        // The callback edits obj in place before it is saved, so its changes reach both the file
        // and the return value.
        jsonToDevson.exec(obj);

        // Write binaryJson
        new Devson().save(obj, binaryJson);

        return obj;
    }

    /**
     * Matching entries get every item replaced by its toString() form; other entries are searched
     * recursively through nested DevsonObject items.
     */
    public static void stringifyEntries(DevsonObject obj, String... keys) {

        List<String> labels = Arrays.asList(keys);

        // Find strings converted to numbers
        for (Map.Entry<String, DevsonValue> entry : obj.values.entrySet()) {

            // Entry is string?
            if (labels.contains(entry.getKey())) {

                // Force into string
                DevsonValue parsed = new DevsonValue();
                for (Object item : entry.getValue().items) {
                    parsed.addString(item.toString());
                }
                // Replacing the value via setValue is allowed while iterating because the key set
                // is not changed.
                entry.setValue(parsed);

            } else {

                // Try sub structure
                for (Object item : entry.getValue().items) {

                    if (item instanceof DevsonObject) {
                        stringifyEntries((DevsonObject) item, keys);
                    }
                }
            }
        }
    }

    /**
     * Renames the key oldKey to newKey in obj and in every DevsonObject nested in it, keeping the
     * value. An object that already holds newKey keeps that value and loses the old entry, so a file
     * that was migrated before is left as it is.
     */
    public static void renameKey(DevsonObject obj, String oldKey, String newKey) {
        DevsonValue old = obj.values.remove(oldKey);
        if (old != null && !obj.values.containsKey(newKey)) {
            obj.values.put(newKey, old);
        }
        for (DevsonValue value : obj.values.values()) {
            for (Object item : value.items) {
                if (item instanceof DevsonObject) {
                    renameKey((DevsonObject) item, oldKey, newKey);
                }
            }
        }
    }
}
