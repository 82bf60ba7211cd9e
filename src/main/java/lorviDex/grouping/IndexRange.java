package lorviDex.grouping;

import java.util.Arrays;

/**
 * A group of channel orders, e.g. the channels that share one colour or one level table entry.
 * {@link lorviDex.ui3.LayoutIndexer} looks up which group holds a channel.
 */
public final class IndexRange {

	/** The channel orders in this group, in the order given. */
	public final int[] channels;

	public IndexRange(int... channels) {
		// The array is cloned so that later writes to the caller's array cannot change the group
		// or its hash code; null gives an empty group.
		this.channels = channels == null ? new int[0] : channels.clone();
	}

	/** True when the group holds the given channel order. */
	public boolean contains(int channel) {
		for (int c : channels) {
			if (c == channel) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		// Order counts: groups holding {1, 2} and {2, 1} are not equal.
		return o instanceof IndexRange && Arrays.equals(channels, ((IndexRange) o).channels);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(channels);
	}

	@Override
	public String toString() {
		return "IndexRange" + Arrays.toString(channels);
	}
}
