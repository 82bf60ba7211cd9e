package lorviDex.library;

import lorviDex.player.Trackable;
import lorviDex.select.Entry;

/**
 * One recording on the recorder's storage. The index is the number the device knows the recording
 * by; commands such as delete and flag send it, not the position in the list.
 */
public class Recording implements Entry, Trackable {
	/** The device's number for the recording; set when the recording is added to a recorder. */
	public int index;
	/** Whether the user has flagged (marked) the recording. */
	public boolean flagged;
}
