package lorviDex.binding;

import lorviDex.actions2.ActionSet;
import lorviDex.mix2.MixContext;

import java.util.List;

/**
 * Something that carries action slots (e.g. a MIDI control): the slots hold the actions bound to
 * it, each slot found by its key. The owner is known by a name and a uuid, the uuid being what
 * saved action items refer to.
 */
public interface SlotOwner {
	String getName();

	/**
	 * Saved action items point back to the owner by this value, not by its name.
	 */
	String getUuid();

	/** The slots in their order. */
	List<ActionSet> getActionSlots();

	/** The slot whose key is the given one, or null. */
	ActionSet getSlot(String key);

	/** The mix context the owner works in. */
	MixContext getHost();
}
