package lorviDex.panel;

import lorviDex.app.Context;

/**
 * A panel for content stacked in a column: content taller than the panel scrolls up and down,
 * never sideways.
 */
public class ColumnPanel extends Panel {

	public ColumnPanel(Context context) {
		// false for x and true for y: the content scrolls vertically only.
		super(context, false, true);
	}
}
