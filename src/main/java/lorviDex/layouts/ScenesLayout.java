/*
 * Extends the main menu by adding a Scenes entry with id 31 before the inherited mixer items, but
 * only when the mix has non-null session state.
 */
package lorviDex.layouts;

import lorviDex.menu2.MenuItem;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.app.Context;

final class ScenesLayout extends MainMenu
{

    public ScenesLayout(Context context)
    {
        super(context);
    }

    @Override
    public final void addMixerItems(MenuItem root)
    {
        if ( mix.sessionState != null )
            root.addItemWithId(31, "Scenes", "folder", 0);

        super.addMixerItems(root);
    }

}
