/*
 * Merges edited file entries back into a shared observable list by their index, and supplies blank
 * entries for new rows.
 */
package lorviDex.usbplayer2;

import lorviDex.files.FileEntry;
import lorviDex.listedit.ListEditor;
import lorviDex.listedit.ListEntry;
import lorviDex.observable.ObservableList;

public final class FileEntryList implements ListEditor {
	final ObservableList<FileEntry> files;

	public FileEntryList(ObservableList<FileEntry> files) {
		this.files = files;
	}

	/**
	 * Registers the entry first. If its index falls outside 0..size-1 (for example -1 or size),
	 * the list is untouched and the passed entry is returned. Otherwise its changes are copied
	 * onto the stored entry, which is written back at its own index so list listeners are
	 * notified, and the stored entry is returned.
	 */
	public FileEntry updateFile(FileEntry entry) {
        ListEditor.register(entry, this, files);
        if (entry.index < 0 || entry.index >= files.size()) {
            return entry;
        }
        FileEntry existing = files.get(entry.index);
        existing.applyChanges(entry);
        files.set(existing.index, existing);
        return existing;
	}

	public static FileEntry newBlankFileEntry() {
		// A blank entry has index 0 and an empty name.
		return new FileEntry(0, "");
	}

	@Override
	public ListEntry createEntry() {
		return newBlankFileEntry();
	}

	@Override
	public ListEntry updateEntry(ListEntry entry) {
		return updateFile((FileEntry) entry);
	}
}
