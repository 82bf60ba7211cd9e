package lorviDex.sections;

import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.mixer7.ConsoleBase;

/**
 * Node of a channel under the key "ins" that resolves the channel's insert slots by number, so a
 * path such as "ins/0" reaches the first slot. Slots are looked up when asked for, so inserts set
 * after the channel was built are found too.
 */
public final class InsertResolver extends ContainerNode {

	private final Channel channel;
	private final ConsoleBase<?> console;

	public InsertResolver(Channel channel, ConsoleBase<?> console) {
		super("ins");
		this.channel = channel;
		this.console = console;
		getProperty().label = "Inserts";
	}

	/**
	 * The insert slot with the given number, else a child of this node with that key. Slots resolve
	 * only on a console with effect racks to insert.
	 */
	@Override
	public Node2 getChild(String key) {
		InsertSlot[] slots = channel.getInserts();
		// Only keys of one to nine digits count as slot numbers, so parseInt never sees a sign and
		// never overflows.
		if (console.effects != null && !key.isEmpty() && key.length() < 10
				&& key.chars().allMatch(Character::isDigit)) {
			int slot = Integer.parseInt(key);
			// A number past the last slot falls through to the ordinary children, as any other key
			// does.
			if (slot < slots.length) {
				return slots[slot];
			}
		}
		return super.getChild(key);
	}
}
