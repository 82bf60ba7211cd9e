package lorviDex.settings4;

import lorviDex.dson.DsonReadException;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonRuntimeException;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.fileutil.FileAction;
import lorviDex.fileutil.FileUtils;
import lorviDex.storage.AppStorage;
import lorviDex.migration.MigrationRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class BaseSettings implements SettingsStore {
	
	/**
	 * Reads the current state of this {@link BaseSettings} 
	 * and transforms it into a {@link DevsonObject}
	 */
	@Override
	public DevsonObject read() {
		DevsonObject data;
		try {
			// Serializes the public state via reflection. On a DevsonException the fallback object
			// is returned before any version stamp is added, so it carries no version.
			data = Reflector.toDevsonObject(this, false);
		} catch (DevsonException e) {
			// Return empty object as fallback
			return new DevsonObject();
		}
		// The version is stamped only on successful reads, so a later load with migration can tell
		// which migrations apply.
		getBackend().stampVersion(data);
		return data;
	}

	/**
	 * Binds the specified {@link DevsonObject} onto this object, running the migrations first if requested.
	 * 
	 * Binding errors are thrown as a {@link DsonReadException}.
	 */
	@Override
	public void write(DevsonObject source, boolean migrate) throws DsonReadException {
		// Migrations run on the source object before binding, so binding always sees data in the
		// current layout.
		if (migrate) {
			getBackend().runMigrations(source);
		}
		try {
			ObjectBinder.bind(this, source, false);
		} catch (IllegalArgumentException | DevsonException e) {
			// The cause is dropped here, so callers of load only see a DsonReadException wrapped
			// in an IOException.
			throw new DsonReadException();
		}
	}
	
	/**
	 * Returns the {@link MigrationRunner backend} which handles version information as well as migrations
	 */
	protected abstract MigrationRunner getBackend();

	/**
	 * Attempts to save all settings on this {@link lorviDex.settings4.BaseSettings} object 
	 * to the host filesystem. The settings are written to {@link #getFileName() } in the specified 
	 * {@link AppStorage storage}.
	 * 
	 * @param storage Current {@link AppStorage} implementation
	 */
	public void save(AppStorage storage) throws IOException {
		final String fileName = getFileName();
		// The action receives the file handed over by atomicWrite and reads the current state only
		// when it runs, not when save is called.
		final FileAction fileImplementation = file -> {
			DevsonObject source;
			try {
				source = Reflector.toDevsonObject(this, false);
			} catch (DevsonException e) {
				throw new IOException("Could not serialize settings", e);
			}
			getBackend().stampVersion(source);
			Devson processor = new Devson();
			processor.save(source, file);
		};
		FileUtils.atomicWrite(storage.directory, fileName, fileImplementation);
	}
	
	/**
	 * Attempts to load data from the host filesystem into this {@link lorviDex.settings4.BaseSettings} object. 
	 * The data is looked up in an {@link AppStorage} instance, under a filename specified by {@link #getFileName()}.
	 * 
	 * @param storage The current {@link AppStorage} implementation
	 */
	public void load(AppStorage storage) throws IOException {
		// A missing file surfaces as FileNotFoundException, and load always migrates before
		// binding.
		DevsonObject source = readFile(storage);
		try {
			write(source, true);
		} catch (DsonReadException e) {
			throw new IOException(e);
		}
	}
	
	// Attempts to read a file from disk: At this stage little can be done if an error occurs. Simply pass it on
	protected final DevsonObject readFile(AppStorage storage) throws IOException {
		final File file = storage.resolveFile(getFileName());
		if (!file.exists()) {
			throw new FileNotFoundException(file.getName() + " not found");
		} else {
			try {
				final Devson processor = new Devson();
				DevsonObject data = processor.load(file);
				return data;
			} catch (IOException e) {
				// The message includes the original exception text, and the exception is also kept
				// as the cause.
				throw new IOException("Error while loading settings: " + e, e);
			} catch (DevsonRuntimeException e) {
				// Only the message is kept here, so the stack trace of the runtime exception is
				// lost.
				throw new IOException("Could not load settings: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Returns the file name under which this setting is stored in an {@link AppStorage}.
	 */
	protected abstract String getFileName();
}
