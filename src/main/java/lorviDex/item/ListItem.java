package lorviDex.item;

import lorviDex.library.Recording;

/**
 * One file in the list of a USB recorder, as the device addresses it: the number the device knows
 * the file by (not its position in the list) and the flag word stored with it, 256 when the file is
 * flagged and 0 otherwise.
 */
public final class ListItem {
	/** Flag word of a flagged file. */
	public static final int FLAGGED = 256;

	public final int index;
	public final int value;

	public ListItem(int index, int value) {
		this.index = index;
		this.value = value;
	}

	/** The list item for a recording the device reported, with its number and flag word. */
	public static ListItem of(Recording recording) {
		// Only the flag survives: a flagged recording gets FLAGGED (256), any other gets 0.
		return new ListItem(recording.index, recording.flagged ? FLAGGED : 0);
	}

	@Override
	public String toString() {
		// Shows the device's number, e.g. "#12", not the position in the list.
		return "#" + index;
	}
}
