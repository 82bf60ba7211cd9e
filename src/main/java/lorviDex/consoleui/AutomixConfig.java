/*
 * Adds two entries to the automix menu: Automix with id 50 and Recorder with id 28.
 */
package lorviDex.consoleui;

import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.setup2.ScenesDriveList;

public final class AutomixConfig extends ScenesDriveList {

	public AutomixConfig (Context context) {
		super(context);
	}

	@Override
	public void addAutomixItem(MenuItem menu) {
		menu.addItemWithId(50, "Automix", Icons.AUTOMIX, 0);
		menu.addItemWithId(28, "Recorder", "usb_stick", 2);
	}

}
