package lorviDex.model;

import lorviDex.routing.BusRouteConfig;

import java.util.List;

/**
 * A console's bus layout as a refresh service sees it: its buses, in bank order, and the label of
 * the layout.
 */
public interface NamedLayout {

	/** The buses of the layout, in bank order. */
	List<BusRouteConfig> getBuses();

	/** The label of the layout. */
	String getLabel();
}
