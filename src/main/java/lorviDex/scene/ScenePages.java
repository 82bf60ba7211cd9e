/*
 * Main menu that adds Mixer Scenes before the base mixer items and Offline Scenes after the base
 * preset items. It replaces the base automix entry with drive (28) and Setup (35) items. onKey
 * shows page 201 for 28 and page 75 for 35, returning true, while other keys go to the base menu.
 */
package lorviDex.scene;

import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.app.Context;

public final class ScenePages extends MainMenu {

	public ScenePages(Context context) {
		super(context);
	}

	@Override
	public final void addMixerItems(MenuItem menu) {
		menu.addItemWithId(31, "Mixer Scenes", "folder", 0);
		super.addMixerItems(menu);
	}

	@Override
	public final void addPresetItems(MenuItem menu) {
		super.addPresetItems(menu);
		menu.addItemWithId(34, "Offline Scenes", Icons.OFFLINE_MIX, 2);
	}

	@Override
	public final void addAutomixItem(MenuItem menu) {
		menu.addItemWithId(28, "Qu-Drive", "usb_stick", 2);
		menu.addItemWithId(35, "Setup", "wing_ch_0005", 2);
	}

	@Override
	public boolean onKey(int evId) {
		switch(evId) {
			case 28:
				console.showPage(console.getPage(201)); 
				break;

			case 35:
				console.showPage(console.getPage(75)); 
				break;

			default:
				return super.onKey(evId);
		}
		return true;
	}

}
