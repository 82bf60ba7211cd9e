/*
 * Extends the main menu so that, when mix.sessionState is set, a "Cues" entry with id 31 is added
 * ahead of the inherited mixer items.
 */
package lorviDex.preset.cue;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

public final class CueFolderLayout extends MainMenu {
    public CueFolderLayout(Context context) {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem menu) {
        if (!(mix.sessionState == null)) {
            menu.addItemWithId(31, "Cues", "folder", 0);
        }
        super.addMixerItems(menu);
    }
}
