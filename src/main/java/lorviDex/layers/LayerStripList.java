package lorviDex.layers;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.entry.LayerEntry;
import lorviDex.lists.StringList;
import lorviDex.track.Layer;
import lorviDex.track.TrackSource;

/**
 * The strips of the layer a track source shows (its filter's layer, else the one its chooser
 * picks), one row per entry: the name of the entry's channel, numbered by its place in the layer
 * where asked. {@link #refresh()} reads the layer again.
 */
public final class LayerStripList extends BaseWidget {
	private final TrackSource host;
	private final StringList list;
	private final boolean numbered;

	public LayerStripList(Context context, TrackSource host, float rowHeight, boolean numbered) {
		super(context);
		this.host = host;
		this.numbered = numbered;
		list = new StringList(context);
		list.setItemHeight(rowHeight);
		addChild(list);
	}

	/** Lists the entries of the layer shown. */
	public void refresh() {
		// A filter's layer wins over the chooser's, even when the filter's layer is null.
		Layer layer = host.getFilter() != null ? host.getFilter().layer : host.getLayer();
		// With no layer the list is emptied rather than failing.
		List<LayerEntry> entries = layer == null ? java.util.Collections.<LayerEntry>emptyList() : layer.getItems();
		String[] names = new String[entries.size()];
		for (int i = 0; i < names.length; i++) {
			LayerEntry entry = entries.get(i);
			String name = entry.channel != null && entry.channel.config != null && entry.channel.config.name != null ? entry.channel.config.name.getValue() : null;
			// An entry with no channel, config or name shows as an empty row, so rows stay matched
			// to layer positions.
			name = name == null ? "" : name;
			// Numbers start at 1: the entry at index 2 reads "3 " followed by its name.
			names[i] = numbered ? (i + 1) + " " + name : name;
		}
		list.setStrings(names);
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		// The list takes the whole area of the widget.
		list.setBounds(x, y, width, height);
	}
}
