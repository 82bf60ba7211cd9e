package lorviDex.preset2;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.fileutil.FileUtils;
import lorviDex.storage.AppStorage;
import lorviDex.storage.ZipUtils;
import lorviDex.storage2.FileRepository;
import lorviDex.storage2.MetaKeys;
import lorviDex.storage2.StoredItem;
import lorviDex.util.ArrayUtil;
import lorviDex.util.ByteStrings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * Writes and maintains plain text files within a storage folder.
 */
public final class PresetStore extends FileRepository {
	private final List<PresetRecord> cache = new ArrayList<>();
	public static PresetStore instance;
	
	
	/**
	 * Reuses the singleton while its folder lies under the storage folder; otherwise a new store
	 * replaces it.
	 */
	public static PresetStore getInstance(AppStorage storage) throws IOException {
		if(instance != null) {
			if(instance.dir.directory.getAbsolutePath().startsWith(storage.directory.getAbsolutePath())) return instance;
		}
		return instance = new PresetStore(storage);
	}
	
	

	private PresetStore(final AppStorage dir) throws IOException {
		this(dir, "presets");
	}


	private PresetStore(final AppStorage dir, final String name) throws IOException {
		super(dir, name, new MetaKeySpec());
	}


	public static boolean hasMetaFile(File folder) {
		return (new File(folder, "preset_meta_info.json")).exists();
	}


	/**
	 * Import single json file from meta folder.
	 * @param folder an absolute folder
	 */
	public final void importBundle(final File folder) throws IOException {
		// The first match is taken, excluding the meta file; listFiles order is not defined, so
		// with several files the choice is arbitrary.
		File[] files = folder.listFiles((dir, name) -> {
			if(name.equals("preset_meta_info.json")) return false;
			else return name.endsWith(".json");
		});
        if(files == null || files.length == 0) {
        	throw new IOException("No themes in bundle");
        }
        File srcFile = files[0];
        // A millisecond time stamp keeps imported file names apart.
        File dstFile = dir.resolveFile("import-" + System.currentTimeMillis() + ".json");
        FileUtils.copyFile(srcFile, dstFile);
        // Clearing the cache makes the next listing reload from disk and include the new file.
        cache.clear();
	}


	@Override
	public final void importFile(File src, long id) throws IOException {
		super.importFile(src, id);
		cache.clear();
	}


	public static void exportToZip(PresetRecord record, File outputFile) throws IOException {
		// The zip also gets an entry named after the meta file, which hasMetaFile checks for.
		ZipUtils.zipToFile(record.file, outputFile, os -> os.putNextEntry(new ZipEntry("preset_meta_info.json")), null);
	}


	/**
	 * Creates a new preset record and its metadata file.
	 */
	public final PresetRecord createPreset(PresetProvider provider, String name) {
        // create time stamp and data object
        DevsonObject meta = provider.getMeta();
        // create list item
        PresetRecord record = provider.createEntry(name);
        // write meta data
        writeMeta(record, meta);
        // write data to json host
		record.file = createFile(meta, record.category + "-" + name);
		// reset cached record
		cache.clear();
		return record;
	}


	public final PresetRecord saveCopy(PresetRecord p, String name) throws IOException {
		PresetRecord np = (PresetRecord) rename(p, name, ByteStrings.toFileName(p.category + "-" + name) + ".json");
		// reset cached record
		cache.clear();
		return np;
	}


	public final List<PresetRecord> listByCategory(String category) {
		// An empty cache is treated as not loaded, so an empty folder is rescanned on every call.
		if(cache.isEmpty()) cache.addAll(super.loadAll());
		// create filtered list
		List<PresetRecord> records = new ArrayList<>();
		for(PresetRecord r : cache) {
			// skip different group
			if(category != null && !category.equals(r.category)) continue;
			records.add(r);
		}
		return records;
	}


	public final PresetRecord findByName(String presetName, String category) {
		for(PresetRecord record : listByCategory(category)) {
			// First match wins if names repeat; a record name must not be null.
			if(record.name.equals(presetName)) return record;
		}
		return null;
	}
	
	
	/** The preset of the provider's category with the given name, or null; see {@link #findByName(String, String)}. */
	public final PresetRecord findByName(PresetProvider provider, String presetName) {
		return findByName(presetName, provider.getCategory());
	}


	/**
	 * Hands the stored data of the provider's preset with the given name to the provider, as a
	 * scene load does (see {@link PresetProvider#init(DevsonObject)}); a name with no preset, or a
	 * file that can't be read, leaves the provider as it was.
	 */
	public final void loadPreset(PresetProvider provider, String presetName) {
		PresetRecord record = findByName(provider, presetName);
		if(record == null) return;
		try {
			provider.init(readMeta(record));
		} catch (IOException e) {
			// An unreadable file loads nothing.
		}
	}


	/**
	 * Writes data as the whole content of the record's file, with the record's meta stamped into
	 * it; see {@link #save(DevsonObject, StoredItem)}.
	 */
	public final void writeMeta(DevsonObject data, PresetRecord record) throws IOException {
		save(data, record);
		// reset cached record
		cache.clear();
	}


	public final void deleteItem(PresetRecord p) throws IOException {
		super.delete(p);
		cache.remove(p);
	}


	public static DevsonObject readMeta(PresetRecord record) throws IOException {
		return new Devson().load(record.file);
	}


	@Override
	public final String getSuffix() {
		return ".json";
	}


	@Override
	public final StoredItem createItem(String name, long timestamp, String category, File file, DevsonObject meta) throws IOException {
		// Files with no console meta group are rejected; a missing scope or id becomes -1 and a
		// missing model becomes "N/A".
		DevsonObject consoleMeta = meta.getGroup("consoleMeta");
		if(consoleMeta == null) {
			throw new IOException("No console meta");
		}
		// create and append preset data
		PresetRecord record = new PresetRecord();
		record.name = name;
		record.timestamp = timestamp;
		record.file = file;
		record.category = category;
		record.scope = meta.getInt("scope", -1);
		record.model = consoleMeta.getString("model", "N/A");
		record.id = consoleMeta.getInt("id", -1);
		return record;
	}
	
	
	@Override
	public final void delete(StoredItem item) throws IOException {
		// Goes through deleteItem so the cache drops the record too.
		deleteItem((PresetRecord) item);
	}
	
	
	final static class MetaKeySpec extends MetaKeys.DefaultMetaKeys {
		@Override
		public final String[] getKeys() {
			// Adds the console meta group and the scope to the default meta keys.
			return ArrayUtil.concat(super.getKeys(), new String[]{"consoleMeta", "scope"});
		}
	}
	

}
