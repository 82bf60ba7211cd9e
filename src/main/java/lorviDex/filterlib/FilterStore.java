package lorviDex.filterlib;

import lorviDex.data.DataAdapter;
import lorviDex.section.SectionData;

/**
 * The filter the filter pads of the app show: the sections a filter dialog last put here (the
 * filters of the channel it was opened for), shared by every pad, which follow its changes. Holds
 * none until a dialog puts some.
 */
public final class FilterStore extends DataAdapter<SectionData> {

	public FilterStore() {
		// The cast picks the value constructor; the store holds null until a dialog puts sections.
		super((SectionData) null);
	}
}
