package lorviDex.groups;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Ordered list of channel groups; a copy can be extended with further groups without changing the
 * list it was made from.
 */
public class GroupList<T extends ChannelGroup> extends ArrayList<T> {

	public GroupList() {
	}

	public GroupList(Collection<? extends T> groups) {
		super(groups);
	}

	/** The first group of the given type, or null when the list has none. */
	public final T findType(int type) {
		for (T group : this) {
			// The first match wins when several groups share a type.
			if (group.type == type) {
				return group;
			}
		}
		return null;
	}

	/** The group holding the given index of the console's channel list, or null. */
	public final T findIndex(int index) {
		for (T group : this) {
			// Half-open range: offset 8 with size 4 holds indexes 8 to 11. If ranges overlap, the
			// earlier group wins.
			if (index >= group.offset && index < group.offset + group.size) {
				return group;
			}
		}
		return null;
	}
}
