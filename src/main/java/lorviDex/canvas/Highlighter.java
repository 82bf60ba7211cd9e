package lorviDex.canvas;

import lorviDex.items.CanvasItem;
import lorviDex.menu2.MenuItem;

/** Builds the long-press menu of a canvas item; it offers the same actions as the item's icons. */
public final class Highlighter {
	private Highlighter() {
	}

	/**
	 * @param clicked       the item pressed
	 * @param selectedGroup the selected group, or null
	 */
	public static MenuItem createMenu(CanvasItem clicked, CanvasItem selectedGroup) {
		// The same menu the item icons offer, so both give the same ids; a null group means single
		// items.
		return MenuFactory.forSelection(clicked, selectedGroup);
	}
}
