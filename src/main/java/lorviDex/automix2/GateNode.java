/*
 * Gate page that adds a resize control before the inherited menu items, reports its name and a
 * preset limit of 4, and creates its next view as a tap through the routing host's node factory.
 */
package lorviDex.automix2;

import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.widget.ViewBase;

public class GateNode extends EffectDevice<ViewBase> {

	public GateNode(PageContext ac, int factor) {
		super(ac, 10, factor);
	}

	/**
	 * Passes 212 to the superclass where the other constructor passes 10.
	 */
	public GateNode(PageContext ac, int routingTap, byte v) {
		super(ac, 212, routingTap);
	}

	@Override
	public final void addMenuItems(MenuItem i) {
		addResizeControl(i);
		super.addMenuItems(i);
	}

	@Override
	protected String getName() {
		return "Gate";
	}

	@Override
	protected ViewBase selectNext() {
		return ((RoutingHost) host).nodeFactory.createTap(context);
	}

	@Override
	protected final int getPresetLimit() {
		return 4;
	}

}
