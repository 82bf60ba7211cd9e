/*
 * Makes ColorLayer instances that all share one filter list. The list is not copied, so later
 * changes to it reach every layer. The console constructor starts with an empty list, so its
 * layers save colors for every channel except send channels. While enabled, each new layer presets
 * an added entry's visibility to -99 before ColorLayer's filtering add, and it returns 0.
 */
package lorviDex.track;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.entry.LayerEntry;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

final public class ListLayerFactory implements LayerFactory {

	private final List<BusRouteConfig> filters;
	private final ConsoleBase<?> owner;
	private boolean enabled;

	public ListLayerFactory(BaseMixerEngine engine, ArrayList<BusRouteConfig> filters) {
		this.owner = engine;
		this.filters = filters;
	}

	public ListLayerFactory(ConsoleBase<?> owner) {
		this.owner = owner;
		this.filters = new ArrayList<>();
	}

	@Override
	public Layer create() {
		if (enabled)
			return new ColorLayer(owner, filters) {

				@Override
				public int add(LayerEntry item) {
					item.visibility = -99;
					super.add(item);
					return 0;
				}
			};
		else
			return new ColorLayer(owner, filters);
	}

	@Override
	public void setEnabled(boolean value) {
		enabled = value;
	}
}
