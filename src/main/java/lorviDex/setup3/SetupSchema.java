/*
 * Main menu variant that adds a Snapshots item before the inherited mixer items and replaces the
 * automix item with a Setup item whose id opens page 61.
 */
package lorviDex.setup3;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

public final class SetupSchema extends MainMenu {

    public SetupSchema(Context context) {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem menu) {
        // Added before the inherited mixer items are added.
        menu.addItemWithId(31, "Snapshots", "folder", 0);
        super.addMixerItems(menu);
    }

    @Override
    public final void addAutomixItem(MenuItem menu) {
        // Does not call super, so the inherited automix item is not added.
        menu.addItemWithId(35, "Setup", "wing_ch_0005", 2);
    }

    @Override
    public final boolean onKey(int key) {
        // Key 35 is the id given to the Setup item above; every other key goes to MainMenu.
        if (key == 35) {
            console.showPage(console.getPage(61));
            return true;
        }
        return super.onKey(key);
    }
}
