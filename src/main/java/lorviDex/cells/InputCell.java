package lorviDex.cells;

/**
 * The cell an effect is shown for: the position of the effect's slot in the channel's processing
 * chain. Views that follow the selection resolve the address, together with the selected stage,
 * to the routing address of the effect.
 */
public final class InputCell {
	/** Start of the slot's span in the chain. */
	public final int address;

	public InputCell(int address) {
		// Not checked: any int, negatives included, is kept as given.
		this.address = address;
	}

	@Override
	public String toString() {
		return "InputCell " + address;
	}
}
