package lorviDex.menus;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.entry.LayerEntry;
import lorviDex.popup.ListPopup;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;

import java.util.List;

/**
 * The menu of a layer on the layer bar: the channels the layer holds, by name; picking one puts
 * it in focus, chosen in that layer (the track host's layer cursor).
 */
public final class ChannelMenu {

	private ChannelMenu() {
	}

	/** Shows the menu of the layer at the given index of the open track host; nothing while none is open. */
	public static void show(Context context, int layerIndex) {
		Grouper grouper = new Grouper(context);
		// Without a main frame or its root module nothing is open, so no menu.
		TrackHost host = grouper.mainFrame == null ? null : grouper.mainFrame.rootModule;
		if (host == null) {
			return;
		}
		Layer layer = host.getLayerAt(layerIndex);
		if (layer == null) {
			return;
		}
		List<LayerEntry> entries = layer.getItems();
		String[] names = new String[entries.size()];
		for (int i = 0; i < names.length; i++) {
			// String.valueOf shows a null name as "null" instead of throwing.
			names[i] = String.valueOf(entries.get(i).channel.getNameValue().getValue());
		}
		ListPopup<?> menu = new ListPopup<>(context, layer.getName(), names,
			index -> host.getLayerCursor().assign(layerIndex, entries.get(index).channel));
		menu.buildMenu();
	}
}
