package lorviDex.entry;

import lorviDex.channel5.Channel;
import lorviDex.source.DataSource;
import lorviDex.storage.ItemData;
import lorviDex.storage.RoutePath;

/**
 * One position of a layer: a console channel found by its route, with the source index it shows
 * (-99 for none), or a data source. Visibility is 0 for a plain entry; a filtering layer sets it
 * to -1 for an entry that matches one of its scopes and -99 for one it hides.
 */
public class LayerEntry {
	public final Channel channel;
	public final RoutePath path;
	public final int source;
	/**
	 * Starts at 0 for a plain entry. Only a filtering layer changes it.
	 */
	public int visibility;

	public LayerEntry(Channel channel, RoutePath path, int source) {
		this.channel = channel;
		this.path = path;
		this.source = source;
	}

	/**
	 * The key the entry is filtered by: its route path, or null for an entry without one.
	 */
	public Object getKey() {
		return path;
	}

	/**
	 * The source index the entry shows, which channel strips use as the slot they show; -99 means
	 * none, and the strip then shows its default.
	 */
	public int getType() {
		return source;
	}

	/**
	 * Whether the entry holds a data source, which the layer releases when it is cleared.
	 */
	public boolean isSource() {
		// A data source sits in the channel field. A null channel, as in a spacer, is not a
		// source.
		return channel instanceof DataSource;
	}

	/**
	 * The stored form. A shared data source is stored by its path into the shared list, any other
	 * data source with its own settings, and a channel by its route and source index.
	 */
	public ItemData toData() {
		// Only a source whose path is of kind SHARED_SOURCE is stored by route. A source with no
		// path, or with any other kind, stores its settings.
		if (isSource() && (path == null || path.kind != RoutePath.SHARED_SOURCE)) {
			ItemData d = new ItemData(ItemData.TYPE_SOURCE, null, source);
			d.properties = ((DataSource) channel).save();
			return d;
		}
		// Channels, shared sources and entries whose channel was not found all store their route
		// and source index.
		return new ItemData(ItemData.TYPE_ROUTE, path, source);
	}
}
