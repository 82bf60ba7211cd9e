package lorviDex.cardrouting;

import lorviDex.app.Context;

/**
 * The card row of the card/XLR routing page: one source selector per card block of the routing
 * model (the four blocks inputrouting.InputRouting gives).
 */
public final class ChannelSelectRow extends SelectorRow {
	/** Number of card blocks. */
	private static final int BLOCKS = 4;

	public ChannelSelectRow(Context context) {
		// Must stay equal to the card blocks of the routing model: one selector per block.
		super(context, "Card", BLOCKS);
	}
}
