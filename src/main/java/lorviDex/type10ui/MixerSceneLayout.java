/*
 * Extends the main menu by adding a "Mixer Scenes" folder item, id 31, to each parent before the
 * base mixer items.
 */
package lorviDex.type10ui;

import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.app.Context;

public final class MixerSceneLayout extends MainMenu {

    public MixerSceneLayout(Context context) {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem parent) {
        parent.addItemWithId(31, "Mixer Scenes", "folder", 0);
        super.addMixerItems(parent);
    }
}
