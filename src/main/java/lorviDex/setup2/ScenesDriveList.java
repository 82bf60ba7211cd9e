/*
 * Adds three entries to the main menu: Scenes (id 31) before the parent's mixer items, and
 * SQ-Drive (id 28) and Setup (id 35) after the parent's automix item.
 */
package lorviDex.setup2;

import lorviDex.mixer.menu.MainMenu;
import lorviDex.menu2.MenuItem;
import lorviDex.app.Context;

public class ScenesDriveList extends MainMenu {

    public ScenesDriveList(Context context) {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem menu) {
        menu.addItemWithId(31, "Scenes", "folder", 0);
        super.addMixerItems(menu);
    }

    @Override
    public void addAutomixItem(MenuItem menu) {
        super.addAutomixItem(menu);
        menu.addItemWithId(28, "SQ-Drive", "usb_stick", 2);
        menu.addItemWithId(35, "Setup", "wing_ch_0005", 2);
    }
}
