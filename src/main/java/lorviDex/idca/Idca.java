package lorviDex.idca;

import java.util.ArrayList;
import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.data.DataItem;
import lorviDex.data.DataMember;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.address.ChannelAddress;

/**
 * One IDCA of the {@link IdcaStore}: a group of member channels. The members are kept as the
 * stored channel references they were given by, and shown in the data tree by their channel's
 * name.
 */
public final class Idca extends DataItem {

	private final Info info = new Info();
	/** The store holding this IDCA, told when the members change; null while not stored. */
	IdcaStore store;

	public Idca(String id) {
		super(id);
	}

	/** Removes every member. */
	public void clear() {
		// Both lists are cleared together, so the reference list and the data tree members keep
		// the same length and order.
		info.members.clear();
		getMembers().clear();
		changed();
	}

	/**
	 * Adds a member: the channel of the console that the reference was resolved to.
	 */
	public void add(ConsoleBase<?> console, Channel channel, ChannelAddress reference) {
		info.members.add(reference);
		getMembers().add(new DataMember(channel.toString()));
		// Listeners are told once per add, after both lists have changed.
		changed();
	}

	/** What the IDCA holds, as the web API reports it. */
	public Info getInfo() {
		return info;
	}

	private void changed() {
		// An IDCA that is not in a store, or has been removed from one, changes without telling
		// anyone.
		if (store != null) {
			store.itemChanged(this);
		}
	}

	/**
	 * The member channels of an IDCA, as references, in the order they were added.
	 */
	public static final class Info {
		/**
		 * Changes made straight to this list reach no listener; only add and clear tell the store.
		 */
		public final List<ChannelAddress> members = new ArrayList<>();
	}
}
