package lorviDex.canvas;

import lorviDex.icons.Icons;
import lorviDex.items.CanvasItem;
import lorviDex.menu2.MenuItem;

/**
 * The actions offered for the selected item of the layout canvas, both by the icons next to the
 * item and by its long-press menu. The ids are the ones the layout editor handles: 1 copy, 2
 * copy and open the paste menu, 3 edit the element, 4 delete (after asking), 6 lock, 7 unlock,
 * 8 bring to front, 9 send to back and 12 arrange the members of a group.
 */
public final class MenuFactory {
	public static final int COPY = 1;
	public static final int DUPLICATE = 2;
	public static final int EDIT = 3;
	public static final int DELETE = 4;
	public static final int LOCK = 6;
	public static final int UNLOCK = 7;
	public static final int BRING_TO_FRONT = 8;
	public static final int SEND_TO_BACK = 9;
	/**
	 * The editor acts on these values, so changing one changes which action runs. The ids 5, 10
	 * and 11 are not offered here.
	 */
	public static final int ARRANGE = 12;

	private MenuFactory() {
	}

	/**
	 * The menu for the item. While a group is selected the actions act on the whole group: a group
	 * can be arranged but not edited as one element.
	 *
	 * @param item          the item the menu is for
	 * @param selectedGroup the selected group, or null when single items are selected
	 */
	public static MenuItem forSelection(CanvasItem item, CanvasItem selectedGroup) {
		MenuItem menu = new MenuItem();
		boolean group = selectedGroup != null;
		if (!group) {
			// Edit is offered only for a single element, and it comes first.
			menu.addItemWithId(EDIT, "Edit", "gear", 0);
		}
		menu.addItemWithId(COPY, "Copy", "copy", 0);
		menu.addItemWithId(DUPLICATE, "Duplicate", "paste", 1);
		menu.addItemWithId(BRING_TO_FRONT, "Bring to front", Icons.NONE, 2);
		menu.addItemWithId(SEND_TO_BACK, "Send to back", Icons.NONE, 2);
		if (group) {
			menu.addItemWithId(ARRANGE, "Arrange", Icons.NONE, 2);
		}
		// A null item is treated as unlocked and offers Lock.
		if (item != null && item.model.locked) {
			menu.addItemWithId(UNLOCK, "Unlock", "unlocked", 1);
		} else {
			menu.addItemWithId(LOCK, "Lock", "lock", 1);
		}
		// Delete is always the last entry.
		menu.addItemWithId(DELETE, "Delete", "trash", 0);
		return menu;
	}
}
