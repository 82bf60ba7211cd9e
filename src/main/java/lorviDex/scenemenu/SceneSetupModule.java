/*
 * Main menu whose automix hook adds only a Setup item, without calling the inherited version. Its
 * mixer items start with a Scenes entry added before the inherited ones.
 */
package lorviDex.scenemenu;

import lorviDex.app.Context;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.menu2.MenuItem;

public final class SceneSetupModule extends MainMenu
{
	public SceneSetupModule(Context context)
	{
		super(context);
	}

	@Override
	public final void addAutomixItem(MenuItem menuItem)
	{
		menuItem.addItemWithId(35, "Setup",
				"wing_ch_0005", 2);
	}

	@Override
	public final void addMixerItems(MenuItem menuItem)
	{
		menuItem.addItemWithId(31, "Scenes", "folder",
				0);
		super.addMixerItems(menuItem);
	}
}
