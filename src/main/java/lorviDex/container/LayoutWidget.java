package lorviDex.container;

import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/**
 * A widget that lays its children out itself and can be measured before it is placed, so a parent
 * layout can take it as one item of the size its content needs.
 */
public interface LayoutWidget extends LayoutItem {

	/**
	 * Builds the layout of the children for the current width. A widget that sizes itself from its
	 * content sets its preferred size here.
	 */
	LayoutItem computeLayout();

	/**
	 * Works out the layout at the current width, so the size the widget asks for is up to date,
	 * and returns that size.
	 */
	Vec2 measure();
}
