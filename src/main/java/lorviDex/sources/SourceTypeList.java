/*
 * Main menu variant for this console. It puts a Snapshots item ahead of the inherited mixer items
 * and replaces the automix entry with Setup and USB Player. It also shows channel delay only when
 * the first mixer has a console.
 */
package lorviDex.sources;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

public final class SourceTypeList extends MainMenu {

    public SourceTypeList(Context ctx) {
        super(ctx);
    }

    @Override
    public final void addMixerItems(MenuItem list) {
        list.addItemWithId(31, "Snapshots", "folder", 0);
        // Snapshots is added before the superclass items, so it sits at the top of the list.
        super.addMixerItems(list);
    }

    @Override
    public final void addAutomixItem(MenuItem list) {
        // The superclass is not called, so these two items replace whatever it would add.
        list.addItemWithId(35, "Setup", "wing_ch_0005", 2);
        list.addItemWithId(28, "USB Player", "usb_stick", 2);
    }

    @Override
    public final boolean showChannelDelay() {
        // Only the first entry of Context.mixers is checked.
        return Context.mixers[0].console != null;
    }
}
