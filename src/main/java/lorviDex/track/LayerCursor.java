package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.entry.LayerEntry;

import java.util.List;

/**
 * The channel in focus and the layer it was chosen from. With layer switching on, stepping to the
 * next or previous channel follows the entries of that layer (wrapping around) instead of the
 * console order. Channels are given by their console index (routeInfo.index).
 */
public final class LayerCursor {

	private final TrackHost host;
	/** The layer index the channel was chosen in. */
	private int layerIndex = -1;
	private Channel channel;

	public LayerCursor(TrackHost host) {
		this.host = host;
	}

	/** Puts the channel in focus, as chosen in the layer at layerIndex. */
	public void assign(int layerIndex, Channel ch) {
		this.layerIndex = layerIndex;
		this.channel = ch;
	}

	/** Whether a channel is in focus and its layer still holds it. */
	public boolean isSet() {
		// The channel is matched by identity, so after assign, a layer edit that removes the
		// channel leaves the cursor unset.
		return channel != null && position(entries()) >= 0;
	}

	/** The console index of the channel after the focused one in its layer. */
	public int getNext() {
		return step(1);
	}

	/** The console index of the channel before the focused one in its layer. */
	public int getPrevious() {
		return step(-1);
	}

	private List<LayerEntry> entries() {
		return host.getLayerAt(layerIndex).getItems();
	}

	private int position(List<LayerEntry> list) {
		for (int i = 0, n = list.size(); i < n; ++i) {
			if (list.get(i).channel == channel)
				return i;
		}
		return -1;
	}

	/**
	 * Steps from the focused entry in the given direction, skipping spacers and data sources, and
	 * wraps around; with no other channel in the layer it stays on the focused one.
	 */
	private int step(int direction) {
		List<LayerEntry> list = entries();
		int start = position(list);
		// If the channel is no longer in the layer, stepping stays on it.
		if (start < 0)
			return channel.routeInfo.index;
		int n = list.size();
		// Adding n before the modulo keeps a backward step non-negative: from 0 with n 5,
		// (0-1+5)%5 is 4. The loop stops on coming back to start, so each entry is visited at most
		// once.
		for (int i = (start + direction + n) % n; i != start; i = (i + direction + n) % n) {
			LayerEntry entry = list.get(i);
			// Spacers (no channel), data sources and channels with a negative console index are
			// skipped.
			if (entry.channel != null && !entry.isSource() && entry.channel.routeInfo.index >= 0)
				return entry.channel.routeInfo.index;
		}
		return channel.routeInfo.index;
	}
}
