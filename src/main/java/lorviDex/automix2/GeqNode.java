/*
 * Page whose content is a FilterView; its menu puts a reset entry and a resize control before the
 * inherited items. It has a preset limit of 16 and gets its next view through the node factory's
 * createInput.
 */
package lorviDex.automix2;

import lorviDex.filter5.FilterView;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPresets;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.widget.ViewBase;

public final class GeqNode extends EffectDevice {

	public GeqNode(PageContext ac, int id) {
		super(ac, 40, id);
	}

	@Override
	public final void addMenuItems(MenuItem i) {
		MenuPresets.addReset(i);
		addResizeControl(i);
		super.addMenuItems(i);
	}

	@Override
	public final boolean handleAction(int i) {
		// Action 17 is intercepted before the superclass sees it and opens the filter editor
		// instead.
		if (i == 17) {
			FilterView flt = (FilterView) content;
			flt.openEditor();
			return true;
		}
		return super.handleAction(i);
	}

	@Override
	protected final String getName() {
		return "GEQ";
	}

	@Override
	protected final int getPresetLimit() {
		return 16;
	}

	@Override
	protected final ViewBase selectNext() {
		return ((RoutingHost) this.host).nodeFactory.createInput(context);
	}

}
