package lorviDex.clipboard;

/**
 * A part of a channel that can be pasted from the channel clipboard (e.g. the EQ or the
 * dynamics). Its index is the bit that selects it in the paste flags, so index 3 is flag 8.
 */
public final class ClipboardTarget {

	private final String title;
	private final int index;

	public ClipboardTarget(String title, int index) {
		this.title = title;
		this.index = index;
	}

	/** The name shown on the part's button in the paste dialog. */
	public final String title() {
		return title;
	}

	/** The bit number of this part in the paste flags. */
	public final int getIndex() {
		return index;
	}

	/** The flag of this part: 1 shifted by its index. */
	public final int flag() {
		// Java uses only the low five bits of the shift count, so index 32 gives flag 1 like index
		// 0, and index 31 gives the sign bit.
		return 1 << index;
	}

	/** True when the part is selected in the given paste flags. */
	public final boolean isIn(int flags) {
		// Tests this part's bit only; other bits in flags are ignored.
		return (flags & flag()) != 0;
	}

	@Override
	public final String toString() {
		return title;
	}
}
