package lorviDex.profile;

import lorviDex.devices.DeviceManager;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.fileutil.FileAction;
import lorviDex.fileutil.FileUtils;
import lorviDex.input.LengthFilter;
import lorviDex.input.TextFilter;
import lorviDex.settings4.Callback;
import lorviDex.settings4.SettingsBatchException;
import lorviDex.settings4.SettingsBatchException.Failure;
import lorviDex.settings4.SettingsLoadException;
import lorviDex.storage.AppStorage;
import lorviDex.util.ByteStrings;
import lorviDex.target.Target2;
import lombok.SneakyThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The callback is static, so it is shared by every manager. It is guarded by the instance lock, so
 * two managers do not exclude each other.
 */
public final class SettingsManager {
	private static Callback globalCallback;
	public final Map<Integer, SettingsScope> scopeMap = new HashMap<>();
	public final List<Integer> excluded = new ArrayList<>();
	public final AppStorage storage;
	public MetaWriter metaWriter;
	
	public SettingsManager(AppStorage storage) {
		super();
		this.storage = storage;
	}
	
	/**
	 * Copies only the registered scopes. The excluded list and the metaWriter are not copied.
	 */
	public SettingsManager(AppStorage storage, SettingsManager clone) {
		this(storage);
		scopeMap.putAll(clone.scopeMap);
	}
	
	/** Input filters for settings names, limiting them to 40 characters */
	public static TextFilter[] nameFilters() {
		return new TextFilter[]{new LengthFilter(40)};
	}
	
	public final void addScope(SettingsScope set_in) {
		scopeMap.put(set_in.getKey(), set_in);
	}

	public final void removeScope(DeviceManager v) {
		scopeMap.remove(v.getKey());
	}
	
	/**
	 * Reads the meta file of every stored set on each call, so the cost grows with the number of
	 * sets.
	 */
	private SettingsInfo findByName(String name) {
		for (SettingsInfo info : this.listSettings()) {
			if (info.name.equals(name)) {
				return info;
			}
		}
		return null;
	}
	
	public final void rename(File settings_folder, String newname_in, boolean overwrite) throws SettingsLoadException, IOException {
		// The name is truncated to 40 characters, matching nameFilters, and uniqueness is checked
		// on the truncated name.
		String newname = ByteStrings.truncate(newname_in, 40);
		if (!overwrite) {
			ensureUnique(newname);
		}
		
		SettingsInfo settings = readMeta(settings_folder);
		settings.name = newname;
		writeMetaInfo(settings);
	}
	
	/**
	 * Moves an outside settings folder into storage under its meta name. It returns the info with
	 * the new folder but does not rewrite the meta file.
	 */
	public final SettingsInfo relocate(File settings_folder, boolean overwrite) throws SettingsLoadException, IOException {
		// Check if a profile exists with the same name
		SettingsInfo settings = readMeta(settings_folder);
		try {
			ensureUnique(settings.name);
		} catch (SettingsLoadException e) {
			if (overwrite) {
				// With overwrite set, the existing set with the same name is deleted before the
				// move.
				if (!FileUtils.deleteRecursively(e.settings.folder)) {
					throw new IOException("Could not delete old settings");
				}
			} else {
				throw e;
			}
		}
		
		// Find location for new profile
		AppStorage storage = getStorage();
		// Find an unused location. This should normally be the suggested location
		File new_location = folderFor(storage, settings.name);
		File cloneLoc = null;
		if (new_location.exists()) {
			// Tries suffixes _0 to _999 and fails with an IOException if all of them are taken.
			for (int x = 0; x < 1000; x++) {
				new_location = folderFor(storage, settings.name+"_"+x);
				if (!new_location.exists()) {
					cloneLoc = new_location;
					break;
				}
			}
		} else {
			cloneLoc = new_location;
		}
		if (cloneLoc == null) {
			throw new IOException("Could not find empty folder");
		}
		if (!cloneLoc.mkdir()) {
			throw new IOException("Could not create new settings folder");
		}
		FileUtils.moveFiles(settings_folder, cloneLoc, false, null);
		settings.folder = cloneLoc;
		
		// Notify who ever needs to know
		synchronized (this) {
			if (globalCallback != null) {
				globalCallback.run();
			}
		}
		return settings;
	}
	
	private void ensureUnique(String name) throws SettingsLoadException {
		SettingsInfo other = findByName(name);
		if (other != null) {
			throw new SettingsLoadException("Setting with the name '" + other.name + "' does already exist", other);
		}
	}
	
	public final void setListener(Callback listener) {
		synchronized (this) {
			globalCallback = listener;
		}
	}
	
	public final void resetAll() {
		for (int e : scopeMap.keySet()) {
			resetScope(e);
		}
	}
	
	public final void resetScope(int scopeKey) {
		SettingsScope setting = scopeMap.get(scopeKey);
		setting.reset();
	}

	/**
	 * A null scopes argument exports all registered scopes. A list that is passed in is changed in
	 * place by removeAll.
	 */
	public final SettingsInfo create(String name, List<Integer> scopes, Target2 source) throws IOException {
		AppStorage storage = getStorage();
		// Prepare folder
		File folder = folderFor(storage, name);
		// An existing directory is reused. Scope files that are not exported are deleted from it
		// further down, so stale data does not stay behind.
		if (folder.exists()) {
			if (folder.isDirectory()) {
				// Reuse existing folder
			} else {
				throw new IOException("Folder name already in use");
			}
		} else {
			if (!folder.mkdir()) {
				throw new IOException("Could not create folder");
			}
		}
		
		List<Integer> loadedSettings = new ArrayList<>(scopeMap.keySet());
		List<Integer> exSet = scopes == null ? new ArrayList<>(loadedSettings) : scopes;
		// Exclude global ignored scopes
		exSet.removeAll(excluded);
		loadedSettings.removeAll(excluded);
		
		// Clone the settings we exported from
		for (int sid: exSet) {
			SettingsScope s = scopeMap.get(sid);
			// Writes atomically to the first folder name only, and hands the scope's save method
			// the target file.
			FileUtils.atomicWrite(folder, s.getFolderNames()[0], s::save);
		}
		loadedSettings.removeAll(exSet);
		
		// Clean up settings we didnt duplicate
		for (int sid: loadedSettings) {
			SettingsScope s = scopeMap.get(sid);
			File settingsScope = new File(folder, s.getFolderNames()[0]);
			if (settingsScope.exists()) {
				// Removes only the first folder name, and the delete result is ignored.
				settingsScope.delete();
			}
		}
		
		String consoleModel = source.getModelName();
		int consoleId = source.mixer.getId();
		
		SettingsInfo result = new SettingsInfo();
		result.name = name;
		result.consoleModel = consoleModel;
		result.consoleId = consoleId;
		result.folder = folder;
		writeMetaInfo(result);
		
		return result;
	}

	
	/**
	 * Fails when the path is missing or is not a directory, and also when the recursive delete
	 * fails.
	 */
	public static void deleteFolder(File settings_location) throws IOException {
		if (settings_location.exists() && settings_location.isDirectory()) {
			// Ok
		} else {
			throw new IOException("Settings not found");
		}
		
		if (!FileUtils.deleteRecursively(settings_location)) {
			throw new IOException("Could not delete folder");
		}
	}
	
	public final List<SettingsInfo> listSettings() {
		List<SettingsInfo> profiles = new ArrayList<>();
		if (storage == null) {
			// No storage permissions - Return an empty list
			return profiles;
		}
		// Find the folders in the storage directory
		File[] file_list = storage.directory.listFiles();
		List<File> folders;
		// A null result from listFiles, for example on an I/O error, is treated as an empty
		// directory.
		if (file_list == null) {
			folders = new ArrayList<>();
		} else {
			folders = new ArrayList<>();
			for (File f : file_list) {
				if (f.isDirectory()) {
					folders.add(f);
				}
			}
		}		
	
		// Try to read settings from all folders
		for (File folder : folders) {
			// Only folders with the folderFor prefix are considered, and those with unreadable
			// meta are skipped without an error.
			if (folder.getName().startsWith("settings-")) {
				SettingsInfo info;
				try {
					info = readMeta(folder);
				} catch (IOException e) {
					// Not our profile folder
					continue;
				}
				profiles.add(info);
			}
		}
		return profiles;
	}
	
	public final SettingsInfo readMeta(File settings_location) throws IOException {
		// Read settings file
		Devson processor = new Devson();
		File setting_file = new File(settings_location, "meta_info");
		if (!setting_file.exists()) {
			throw new FileNotFoundException(setting_file.getName() + " doesn't exist in " + settings_location.getAbsolutePath());
		}
		
		SettingsInfo si = new SettingsInfo();
		DevsonObject root;
		try {
			root = processor.load(setting_file);
			si.folder = settings_location;
			si.name = root.getAs("name", "Unknown", String.class);
			// The timestamp is stored as a string, so a value that is not numeric throws
			// NumberFormatException, which is not caught here.
			si.timestamp = Long.parseLong(root.getAs("timestamp", "0", String.class));
			si.consoleModel = root.getAs("consoleModel", null, String.class);
			si.consoleId = root.getAs("consoleId", -1, Integer.class);
			si.meta = root;
		} catch (IOException | ClassCastException e) {
			throw new IOException("Error while reading metadata: " + e.getMessage());
		}
		// Collect the scopes that have a file in this folder, checking the first two folder names
		for (Map.Entry<Integer, SettingsScope> entry : scopeMap.entrySet()) {
			SettingsScope scope = entry.getValue();
			String[] filenames = scope.getFolderNames();
			
			// Each scope is recorded at most once, under the first of its two folder names that
			// exists.
			for (int i = 0; i < 2; i++) {
				File f = new File(settings_location, filenames[i]);
				if (f.exists()) {
					si.scopes.add(entry.getKey());
					break;
				}
			}
		}
		return si;
	}
	
	private AppStorage getStorage() throws IOException {
		if (storage == null) {
			throw new IOException("No storage permissions");
		}
		return this.storage;
	}
	
	/**
	 * The folder for a settings set, which is named by {@link SettingsInfo#name}
	 * @return A {@link File} object
	 */
	public static File folderFor(AppStorage storage, String name) {
		// Names are sanitized, so different names can map to the same folder.
		return storage.resolveFile("settings-"+ByteStrings.sanitize(name));
	}
	
	/**
	 * Uses the first existing name of the two, calls scope.load with that path, and does nothing
	 * if neither name exists.
	 */
	private static void loadScopeFolder(SettingsScope scope, File folder) throws IOException {
		String[] filenames = scope.getFolderNames();
		for (int i = 0; i < 2; i++) {
			File scopeLocation = new File(folder, filenames[i]);
			if (scopeLocation.exists()) {
				scope.load(scopeLocation);
				return;
			}
		}
	}
	
	private void writeMetaInfo(SettingsInfo info) throws IOException {
		// Write info file
		DevsonObject root = info.meta != null ? info.meta : new DevsonObject();
		root.putString("name", info.name);
		root.putString("consoleModel", info.consoleModel);
		root.putInt("consoleId", info.consoleId);
		// Overwrites any earlier timestamp with the current time in seconds since the epoch.
		root.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		
		if (metaWriter != null) {
			metaWriter.writeMeta(root);
		}
		
		FileAction implementation = file -> {
			// Apply updates to info file
			Devson processor = new Devson();
			processor.save(root, file);
		};
		FileUtils.atomicWrite(info.folder, "meta_info", implementation);
	}
	
	/**
	 * Loads the given scopes (all registered ones when null) from the folder of a settings set.
	 */
	public final void load(SettingsInfo settings, List<Integer> scopes) throws IOException, SettingsBatchException {
		loadFromFolder(settings.folder, scopes, null);
	}
	
	/**
	 * Loads a scope on a source. The file will be resolved using the {@link SettingsManager#folderFor(AppStorage, String) normal address mechanism} 
	 * of the settings manager.
	 */
	public final void loadByName(String name, List<Integer> items, PostLoadListener callback) throws IOException {
		File folder = folderFor(getStorage(), name);
		loadFromFolder(folder, items, callback);
	}
	
	/**
	 * SneakyThrows lets the checked FileNotFoundException, IOException and SettingsBatchException
	 * escape even though none is declared, which includes load.
	 */
	@SneakyThrows
	private void loadFromFolder(File profileFolder, List<Integer> subset, PostLoadListener callback) {
		if (!profileFolder.exists() || !profileFolder.isDirectory()) {
			throw new FileNotFoundException("Settings not found");
		}
		
		SettingsBatchException batch = new SettingsBatchException();
		
		// Scopes to load: all registered ones when no subset is given, without the excluded ones
		List<Integer> scopes_list;
		if (subset == null) {
			scopes_list = new ArrayList<>();
			scopes_list.addAll(scopeMap.keySet());
		} else {
			scopes_list = new ArrayList<>(subset);
		}
		// Excluded scopes are removed even when they are asked for explicitly, and an empty result
		// throws.
		scopes_list.removeAll(excluded);
		if (scopes_list.isEmpty()) {
			throw new IOException("Scope is empty");
		}
		// Scopes load in ascending key order, so the load order is stable.
		Collections.sort(scopes_list);
		
		// Execute load operation
		for (int key : scopes_list) {
			SettingsScope scope = scopeMap.get(key);
			if (scope == null) {
				// An unknown key aborts the load at once, while scopes before it may already have
				// been loaded.
				throw new IOException("Scope " + key + " not found");
			}
			
			try {
				loadScopeFolder(scope, profileFolder);
			} catch (IOException e) {
				batch.failures.add(new Failure(scope, e));
			} finally {
				if (callback != null) {
					callback.postLoad(scope);
				}
			}
		}		

		
		if (!batch.failures.isEmpty()) {
			throw batch;
		}
	}
	
	public final void delete(String name) throws IOException {
		File folder = folderFor(getStorage(), name);
		deleteFolder(folder);
	}
	
}
