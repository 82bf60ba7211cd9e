package lorviDex.cardrouting;

import lorviDex.app.Context;

/**
 * The XLR row of the card/XLR routing page: one source selector per XLR output block of the
 * routing model (the four blocks inputrouting.XlrOutRouting gives).
 */
public final class ToggleRow extends SelectorRow {
	/** Number of XLR output blocks. */
	private static final int BLOCKS = 4;

	public ToggleRow(Context context) {
		// Must stay equal to the XLR output blocks of the routing model: one selector per block.
		super(context, "XLR Out", BLOCKS);
	}
}
