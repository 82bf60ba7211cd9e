/*
 * Extends the main menu with console routing, automix and mixer entries, each added under a
 * numeric id. onKey maps the ids it owns to console pages and leaves all other ids to MainMenu.
 */
package lorviDex.console;

import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

public final class ConsoleMenu extends MainMenu {

	public ConsoleMenu(Context c) {
		super(c);
	}

	@Override
	public final void addRoutingItems(MenuItem items) {
		items.addItemWithId(52, "Sources", Icons.defaultIcon, 0);
		items.addItemWithId(1000, "Channels", Icons.defaultIcon, 0);
		items.addItemWithId(20, "Outputs", Icons.defaultIcon, 0);
	}

	@Override
	public final void addAutomixItem(MenuItem items) {
		items.addItemWithId(28, "USB Player", "usb_stick", 2);
		items.addItemWithId(51, "WLive", "card", 2);
		items.addItemWithId(35, "Setup", "wing_ch_0005", 2);
	}

	@Override
	public final void addMixerItems(MenuItem items) {
		// When the mix has no session state, neither the Scenes entry nor the base mixer items are
		// added.
		if (mix.sessionState == null) {
			return;
		}

		items.addItemWithId(31, "Scenes", "folder", 0);
		super.addMixerItems(items);
	}

	@Override
	public final boolean onKey(int item) {
		// Each id added by addRoutingItems and addAutomixItem opens a page the console looks up by
		// number, and returns true; other ids, including 31 for Scenes, go to the base handler and
		// its result.
		switch (item) {
			case 28:
				console.showPage(console.getPage(107));
				break;
			case 35:
				console.showPage(console.getPage(75));
				break;
			case 51:
				console.showPage(console.getPage(108));
				break;
			case 52:
				console.showPage(console.getPage(100));
				break;
			case 1000:
				console.showPage(console.getPage(109));
				break;
			case 20:
				console.showPage(console.getPage(104));
				break;
			default:
				return super.onKey(item);
		}

		return true;
	}
}
