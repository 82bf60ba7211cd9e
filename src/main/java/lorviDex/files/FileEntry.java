package lorviDex.files;

import lorviDex.listedit.ListEntry;
import lorviDex.player.PlyItem;

/**
 * A file in a player's file list: its position in the list, its name and whether it is marked.
 */
public final class FileEntry implements PlyItem, ListEntry {
	/** Position of the file in the player's list. */
	public final int index;
	/**
	 * Mutable so an edited copy can hand its name back through applyChanges; only index is fixed.
	 */
	public String name;
	/**
	 * Starts unmarked; applyChanges copies it together with the name.
	 */
	public boolean selected;

	public FileEntry(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * Takes over the name and mark of an edited copy of this entry; the position stays.
	 */
	public void applyChanges(FileEntry changed) {
		this.name = changed.name;
		this.selected = changed.selected;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
