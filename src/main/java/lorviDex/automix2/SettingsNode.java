/*
 * Config page that adds a Settings entry before the inherited menu items, unless locked is set, in
 * which case it adds no items at all. Action 35 opens a SettingsDialog on the main frame's
 * settings store. It reports type 0 and a preset limit of 130, and gets its next view through the
 * node factory's createBypass.
 */
package lorviDex.automix2;

import lorviDex.dialogs.SettingsDialog;
import lorviDex.app3.MainFrame;
import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.widget.ViewBase;

public final class SettingsNode extends EffectDevice<ViewBase> {

	public SettingsNode(PageContext p, int id) {
		super(p, 9, id);
	}

	@Override
	public final int getType() {
		return 0;
	}

	@Override
	protected final String getName() {
		return "Config";
	}

	@Override
	public final void addMenuItems(MenuItem m) {
		// Returning early also skips super.addMenuItems, so a locked page has an empty menu.
		if (locked) {
			return;
		}
		m.addItemWithId(35, "Settings", "gear", 0);
		super.addMenuItems(m);
	}

	@Override
	public final boolean handleAction(int i) {
		// Checked before the superclass, so id 35 always opens the dialog here.
		if (i == 35) {
			(new SettingsDialog(context, ((MainFrame) service).settings.store)).show();
			return true;
		}
		return super.handleAction(i);
	}

	@Override
	protected final int getPresetLimit() {
		return 130;
	}

	@Override
	protected final ViewBase selectNext() {
		return ((RoutingHost) host).nodeFactory.createBypass(context);
	}
}
