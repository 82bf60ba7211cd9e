/*
 * Describes one stored preset by its name, category, scope, timestamp, console model and id, and
 * backing file, serving both as a preset item and as a stored file item.
 */
package lorviDex.preset2;

import lorviDex.devson.DevsonObject;
import lorviDex.storage2.StoredItem;

import java.io.File;

public final class PresetRecord implements PresetItem, StoredItem {
	protected String name;
	public String category;
	public int scope;
	public long timestamp;
	public int id;
	public String model;
	public File file;

	
	///////////////////////////////////////////////////////////////////
	// PresetItem
	//////////////////////////////////////////////////////////////////

	@Override
	public final DevsonObject getMeta() {
		// A record carries no preset data of its own, so this always returns null; the content is
		// read from the file.
		return null;
	}

	@Override
	public final String getCategory() {
		return category;
	}
	
	///////////////////////////////////////////////////////////////////
	// StoredItem
	//////////////////////////////////////////////////////////////////	
	
	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final long getLastModified() {
		// The last-modified time and the creation timestamp share one field.
		return timestamp;
	}

	@Override
	public final void setLastModified(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public final File getFile() {
		return file;
	}
	
}
