package lorviDex.decode;

import lorviDex.library.Recording;
import lorviDex.observable.ObservableList;

/**
 * Creates blank recordings and merges edited ones back into the recorder's list, by the index the
 * device knows each recording by.
 */
public final class FileDecoder {
	final ObservableList<Recording> recordings;

	public FileDecoder(ObservableList<Recording> recordings) {
		this.recordings = recordings;
	}

	/** A new recording that is not yet in the list. */
	public Recording newBlankFileEntry() {
		return new Recording();
	}

	/**
	 * Writes the edited recording back over the listed one with the same index and returns the
	 * listed one; a recording whose index is not in the list is returned unchanged.
	 */
	public Recording updateFile(Recording recording) {
		for (int i = 0; i < recordings.size(); i++) {
			Recording existing = recordings.get(i);
			// Recordings match by their device index, not by identity, and the first match wins.
			if (existing.index == recording.index) {
				// Only the flag is copied over; other fields of the edited recording are not
				// taken.
				existing.flagged = recording.flagged;
				// Setting the element again tells the list's listeners that it changed.
				recordings.set(i, existing);
				return existing;
			}
		}
		// The unmatched recording is not added to the list.
		return recording;
	}
}
