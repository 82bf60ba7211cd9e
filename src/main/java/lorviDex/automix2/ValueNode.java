/*
 * Page whose name comes from the node factory's value format entry 0. It adds a resize control
 * before the inherited menu items, has a preset limit of 8, and gets its next view through
 * createPassThrough.
 */
package lorviDex.automix2;

import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.values.ValueFormat;
import lorviDex.widget.ViewBase;

public final class ValueNode extends EffectDevice<ViewBase> {

	public ValueNode(PageContext p, int factor) {
		super(p, 12, factor);
	}

	@Override
	protected final String getName() {
		ValueFormat s = ((RoutingHost) host).nodeFactory.valueFormat;
		// Looked up on each call, so the name follows the format the node factory currently holds.
		return s.nameOf(0);
	}

	@Override
	public final void addMenuItems(MenuItem m) {
		addResizeControl(m);
		super.addMenuItems(m);
	}

	@Override
	protected final ViewBase selectNext() {
		return ((RoutingHost) host).nodeFactory.createPassThrough(context);
	}

	@Override
	protected final int getPresetLimit() {
		return 8;
	}
}
