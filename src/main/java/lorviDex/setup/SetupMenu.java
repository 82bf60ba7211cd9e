package lorviDex.setup;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

/**
 * Main menu with an extra "Rack Scenes" entry and a "Setup" entry that opens
 * the "Sig Gen" page.
 */
public final class SetupMenu extends MainMenu {
    public SetupMenu(Context context) {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem menu) {
        // Id 31 is added before the inherited mixer items so it comes first among them.
        menu.addItemWithId(31, "Rack Scenes", "folder", 0);
        super.addMixerItems(menu);
    }

    @Override
    public final void addAutomixItem(MenuItem menu) {
        super.addAutomixItem(menu);
        // The id 35 entry is handled in onKey; both values must stay equal.
        menu.addItemWithId(35, "Setup", "wing_ch_0005", 2);
    }

    @Override
    public final boolean onKey(int keyCode) {
        switch (keyCode) {
            case 35:
                // Page 61 is the "Sig Gen" tab added in SigGenModule.getExtraItems, so the ids
                // must match.
                console.showPage(console.getPage(61));
                return true;
            default:
                // Any other key falls through so the inherited menu items keep working.
                return super.onKey(keyCode);
        }
    }
}
