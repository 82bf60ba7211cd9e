/*
 * A filter layer that saves and restores a color per entry, but only for channels the route
 * filters accept. matchesFilter always rejects send channels. It accepts every other channel when
 * the filter list is empty, and otherwise needs at least one filter to match the channel's route
 * index. On load, applyProperties writes the stored color to the channel. On save, each accepted
 * entry gets its current color.
 */
package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devson.DevsonObject;
import lorviDex.entry.EntryFactory;
import lorviDex.entry.LayerEntry;
import lorviDex.routing.BusRouteConfig;
import lorviDex.storage.ItemData;
import lorviDex.storage.LayerData;

import java.util.List;

/**
 * Used for {@link ListLayerFactory}.
 */
public class ColorLayer extends FilterLayer {

	private final List<BusRouteConfig> filters;

	public ColorLayer(ConsoleBase<?> owner, List<BusRouteConfig> filter) {
		super(owner);
		filters = filter;
	}

	private boolean matchesFilter(Channel ch) {

		if (ch.isSendChannel())
			return false;

		final List<BusRouteConfig> list = filters;

		if (list.size() == 0)
			return true;

		for (BusRouteConfig t : list) {
			if (t.matches(ch.routeInfo.index))
				return true;
		}

		return false;
	}

	@Override
	protected final void applyProperties(LayerEntry w, DevsonObject item) {

		if (item == null)
			return;

		// A stored -1 cannot be told apart from a missing key, so both leave the color unchanged.
		int value = item.getAs("color", -1, Integer.class);
		if (value == -1)
			return;

		final Channel ch = w.channel;
		if (ch == null)
			return;

		if (!matchesFilter(ch))
			return;

		ch.config.color.setValue(value, this);
	}

	@Override
	public final LayerData save(EntryFactory ssf) {
		final LayerData q = super.save(ssf);
		final List<LayerEntry> pc = items;

		// Relies on super.save writing one item per entry in list order, so item i belongs to
		// entry i.
		for (int index = 0; index < q.items.size(); ++index) {
			ItemData ss = q.items.get(index);
			LayerEntry m = pc.get(index);

			if (m.channel != null && matchesFilter(m.channel)) {
				// Replaces any properties toData produced with a new object holding only the
				// color.
				ss.properties = new DevsonObject();
				ss.properties.putInt("color", m.channel.config.color.getValue());
			}
		}

		return q;
	}
}
