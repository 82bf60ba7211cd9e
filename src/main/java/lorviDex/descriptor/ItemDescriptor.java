package lorviDex.descriptor;

/**
 * Description of one item of a list entry (e.g. send 3 of a channel's sends): an entry inside
 * another rather than a group of its own, found in its list under its key.
 */
public class ItemDescriptor extends Descriptor {

	public ItemDescriptor() {
		asChild();
	}
}
