package lorviDex.binding7;

/**
 * A cell of a channel's slot menu (for example the insert rack): the slot's index in its row and
 * the label shown for it.
 */
public class ChSlot extends Track {

	public ChSlot(int index, String label) {
		super(index, label);
	}
}
