package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.entry.LayerEntry;
import lorviDex.routing.RouteCatalog;
import lorviDex.storage.RoutePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the track layers of a route catalog: its channels in runs of the given width, each run a
 * layer named after the range of channels it holds.
 */
public final class TrackFactory {

	/** The layers of the catalog's channels, width channels each (the last may hold fewer); none without a catalog. */
	public List<Layer> layersFor(RouteCatalog catalog, int width) {
		List<Layer> layers = new ArrayList<>();
		// A width of 0 or less would never advance the loop, so it gives no layers.
		if (catalog == null || width <= 0) {
			return layers;
		}
		List<Channel> channels = catalog.channels;
		// For 20 channels with width 8: layers "1-8", "9-16" and "17-20". Names are 1-based and
		// inclusive.
		for (int start = 0; start < channels.size(); start += width) {
			int end = Math.min(start + width, channels.size());
			LayerBase layer = new LayerBase(catalog.console);
			layer.setName((start + 1) + "-" + end);
			for (int i = start; i < end; i++) {
				Channel channel = channels.get(i);
				// A channel without a bus gets route kind 0.
				layer.add(new LayerEntry(channel, new RoutePath(channel.routeInfo.bus != null ? channel.routeInfo.bus.type : 0, channel.routeInfo.index), 0));
			}
			layers.add(layer);
		}
		return layers;
	}
}
