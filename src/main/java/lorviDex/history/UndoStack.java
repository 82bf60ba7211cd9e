package lorviDex.history;

import lorviDex.connection3.ResourceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The page resources saved while the console connection is lost, so the pages can be put back
 * after a reconnect: the resources removed from the pages and the ones added to them since.
 * Readers lock on their own handler while they change the lists.
 */
public final class UndoStack {
	/** Resources taken from the pages; cleared once they are restored or the connection goes idle. */
	public final List<ResourceEntry> removed = new ArrayList<>();
	/** Resources added to the pages since, matched to the removed ones by key. */
	public final List<ResourceEntry> added = new ArrayList<>();
}
