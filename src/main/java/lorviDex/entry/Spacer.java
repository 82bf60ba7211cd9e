package lorviDex.entry;

import lorviDex.storage.ItemData;

/**
 * An empty position of a layer, used to pad a layer towards its preferred channel count.
 */
public final class Spacer extends LayerEntry {

	public Spacer() {
		// No channel and no path. The -99 means no source index is shown.
		super(null, null, -99);
	}

	@Override
	public ItemData toData() {
		// Stored by type alone, since a spacer has no route to store.
		return new ItemData(ItemData.TYPE_SPACER, null, source);
	}
}
