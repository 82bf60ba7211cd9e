/*
 * Persists items as Devson files, one per item, in a subfolder of app storage, with each item's
 * name, category and modification time kept in a meta group inside the file. Subclasses supply the
 * file suffix and build items in createItem. loadAll, loadItem and rename read files back through
 * readItem, which pulls the meta group apart. save, createFile and rename write through metaStore,
 * whose codec the constructor sets up from the key list. createFile and importFile derive
 * filenames with ByteStrings.encode, while rename takes the new filename from its caller.
 */
package lorviDex.storage2;

import lorviDex.fileutil.FileOperationException;
import lorviDex.storage.AppStorage;
import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public abstract class FileRepository<T extends StoredItem> {
    public final AppStorage dir;
    protected final String filesKey;
    protected final MetaKeys keys;
    /**
     * This is the shared writer for saves and loadItem. Only the three-argument constructor gives
     * it a codec and formatter.
     */
    protected final lorviDex.devson.Devson metaStore = new lorviDex.devson.Devson();

    protected abstract T createItem(
            String name,
            long lastModified,
            String category,
            java.io.File file,
            lorviDex.devson.DevsonObject metaGroup
    ) throws IOException;

    public FileRepository(AppStorage dir, String filesKey, MetaKeys.DefaultMetaKeys allKeys)
            throws IOException {
        this.filesKey = filesKey;
        this.dir = dir.createSubfolder(filesKey);
        this.keys = allKeys;

        lorviDex.format2.OrderedKeysFormat codec =
                new lorviDex.format2.OrderedKeysFormat();

        // The codec gets each key from getKeys in order, which for DefaultMetaKeys is the meta key
        // then modelVersion.
        for (String key : allKeys.getKeys()) {
            codec.keys.add(key);
        }

        metaStore.codec = codec;
        metaStore.formatter = new lorviDex.util.CommaSeparator();
    }

    /**
     * Leaves dir, filesKey and keys null and metaStore without a codec.
     */
    public FileRepository() {
        dir = null;
        filesKey = null;
        keys = null;
    }

    public abstract String getSuffix();

    public List<T> loadAll() {
        // Files ending in the subclass suffix are listed. Any that cannot be read, or that lack a
        // meta group, are skipped, so the result can be shorter than the listing.
        String[] files = dir.listFiles(getSuffix(), null);

        List<T> items = new ArrayList<>();
        for (String file : files) {
            try {
                items.add(loadItem(dir.resolveFile(file)));
            } catch (IOException ignore) {
            }
        }
        return items;
    }

    public void importFile(File file, long lastModified) throws IOException {
        // The name depends only on the timestamp, so a second import with the same lastModified
        // replaces the first.
        String name = lorviDex.util.ByteStrings.encode("import-" + lastModified);
        File newFile = dir.resolveFile(name + getSuffix());
        if (newFile.exists() && !newFile.delete()) {
            throw new IOException("Could not delete old file");
        }
        // The source is moved, not copied. If renameTo fails, for example across file systems, the
        // failure surfaces as an IOException.
        if (!file.renameTo(newFile)) {
            throw new IOException("Could not import file - move failed");
        }
    }

    public void delete(T progressItem) throws IOException {
        if (!progressItem.getFile().delete()) {
            throw new IOException("Could not delete file");
        }
    }

    private lorviDex.devson.DevsonObject toMeta(T it) {
        lorviDex.devson.DevsonObject m = new lorviDex.devson.DevsonObject();
        m.putLong(keys.getLastModifiedKey(), it.getLastModified());
        m.putString(keys.getNameKey(), it.getName());
        m.putString(keys.getTypeKey(), it.getCategory());
        return m;
    }

    protected final void writeMeta(T it, lorviDex.devson.DevsonObject root) {
        lorviDex.devson.DevsonObject meta = toMeta(it);
        root.putGroup(keys.getMetaKey(), meta);
    }

    protected final T readItem(
            lorviDex.devson.DevsonObject root,
            File file
    ) throws IOException {
        lorviDex.devson.DevsonObject meta = root.getGroup(keys.getMetaKey());
        if (meta == null) {
            throw new IOException("Meta missing");
        }
        long lastModifiedAt = meta.getLong(keys.getLastModifiedKey());
        // A missing name reads as "-" and a missing type as null. createItem receives the whole
        // root, not only the meta group.
        String name = meta.getString(keys.getNameKey(), "-");
        String type = meta.getString(keys.getTypeKey(), null);

        return createItem(name, lastModifiedAt, type, file, root);
    }

    public final T rename(T it, String newName, String keyName) throws IOException {
        // keyName is used as the filename exactly as given, with no encoding or suffix added,
        // unlike in createFile.
        File newFile = dir.resolveFile(keyName);
        if (newFile.exists()) {
            throw new FileOperationException("Item which such name does already exist");
        }

        File oldFile = it.getFile();
        lorviDex.devson.DevsonObject root = new lorviDex.devson.Devson().load(oldFile);

        T clone = readItem(root, oldFile);
        clone.setName(newName);

        lorviDex.devson.DevsonObject newMeta = toMeta(clone);
        root.putGroup(keys.getMetaKey(), newMeta);
        // The new file is written before the old one is deleted, so a failed delete throws and
        // leaves both files on disk.
        metaStore.save(root, newFile);

        if (!oldFile.delete()) {
            throw new IOException("Could not rename file");
        }

        // The result keeps the original lastModified and category. The saved meta also keeps the
        // time read from disk rather than a new one.
        return createItem(newName, it.getLastModified(), it.getCategory(), newFile, root);
    }

    @SneakyThrows
    protected final File createFile(
            lorviDex.devson.DevsonObject root,
            String name
    ) {
        // @SneakyThrows lets the checked IOException from save escape without being declared. An
        // existing file with the encoded name aborts before anything is written.
        String key = lorviDex.util.ByteStrings.encode(name);

        File newFile = dir.resolveFile(key + getSuffix());
        if (newFile.exists()) {
            throw new FileOperationException("Item which such name does already exist");
        }
        metaStore.save(root, newFile);
        return newFile;
    }

    public T save(
            lorviDex.devson.DevsonObject root,
            T it
    ) throws IOException {
        // The time is stamped first so the written meta carries it. The item's existing file is
        // then overwritten in place, and the mutated item is returned.
        it.setLastModified(System.currentTimeMillis());
        writeMeta(it, root);
        File file = it.getFile();
        metaStore.save(root, file);
        return it;
    }

    protected static lorviDex.devson.DevsonObject readMeta(
            InputStream in
    ) throws IOException {
        // Decodes with the platform default charset. Closing the reader also closes the given
        // stream.
        try (Reader r = new BufferedReader(new InputStreamReader(in))) {
            return new lorviDex.devson.Devson().read(r);
        }
    }

    protected T loadItem(File file) throws IOException {
        lorviDex.devson.DevsonObject root = metaStore.load(file);
        return readItem(root, file);
    }
}
