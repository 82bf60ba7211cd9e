package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;

final class FolderSceneLayout extends MainMenu {
    public FolderSceneLayout(Context context) {
        super(context);
    }

    // Adds the scenes folder entry when the mixer has scenes
    @Override
    public final void addMixerItems(MenuItem parent) {
        // A null scenes list means the mixer has no scenes, so no folder entry is offered.
        if (this.mix.sessionState != null) {
            // The scenes entry goes in before the inherited mixer items, so it appears first.
            parent.addItemWithId(31, "Scenes", "folder", 0);
        }

        super.addMixerItems(parent);
    }
}
