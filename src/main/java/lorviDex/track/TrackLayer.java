/*
 * A locked layer that one channel fills: a data source adds its parts, and a stereo channel adds
 * the enabled channels GateFilter collects for it. fill clears the layer and, when the content is
 * shorter than the preferred channels per layer, puts spacers in front of it. It then adds one
 * entry per path and runs the callback for the main entry when the spill settings include it.
 * getKind and getIndex both report pendingIndex, which fill resets to -1.
 */
package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.channel5.GateFilter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.entry.EntryFactory;
import lorviDex.entry.LayerEntry;
import lorviDex.entry.Spacer;
import lorviDex.prefs.ChSpillSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.source.DataSource;
import lorviDex.source.SourcePart;
import lorviDex.storage.RoutePath;

import java.util.ArrayList;
import java.util.List;

public final class TrackLayer extends LayerBase {

	private final EntryFactory factory;
	private final ConsoleBase<?> owner;
	public int pendingIndex;
	private final SettingsView settings;

	public TrackLayer(ConsoleBase<?> console, EntryFactory entryFactory, SettingsView store) {
		super(console);
		owner = console;
		pendingIndex = -1;
		settings = store;
		factory = entryFactory;
	}

	@Override
	public final int getKind() {
		return pendingIndex;
	}

	/** A track layer stands for the track it was filled from, while it is set. */
	@Override
	public final boolean hasIndex() {
		return pendingIndex >= 0;
	}

	@Override
	public final int getIndex() {
		return pendingIndex;
	}

	@Override
	public final boolean isLocked() {
		return true;
	}

	@Override
	public final void clear() {
		// Drops entries without releasing data sources, and leaves selectedIndex as it was.
		items.clear();
		active = false;
	}

	public final boolean addSource(Channel ch) {

		if (ch instanceof DataSource g) {
			spillSource(g);
			// A mono channel that is not a data source returns false and leaves the layer
			// unchanged.
			return true;
		} else if (ch.isStereo()) {
			addFromGroup(ch);
			return true;
		}
		return false;
	}

	private void spillSource(final DataSource g) {

		// Read before fill, because fill clears the layer and sets active to false; a selection
		// other than -99 or -1 then marks it active.
		final int selection = g.selection;
		ArrayList<RoutePath> items = new ArrayList<>();
		SourcePart[] provider = g.getParts();

		for (SourcePart n : provider) {
			items.add(n.path);
		}

		fill(items, () -> {
			this.add(g);
		});

		if (selection != -99 && selection != -1) {
			active = true;
			selectedIndex = selection;
		}
	}

	private void addFromGroup(Channel ch) {
		ArrayList<RoutePath> list = new ArrayList<>();

		final List<Channel> result = GateFilter.collectEnabled(ch, owner);

		for (Channel c : result) {
			list.add(pathOf(c));
		}

		final RoutePath path = pathOf(ch);

		fill(list, () -> {
			// The main entry uses source -99, as the spilled entries do.
			LayerEntry entry = factory.create(path, -99);
			TrackLayer.this.add(entry);
		});
	}

	/**
	 * The stored path of a channel: the kind of its bus (0 without one) and its route id, as the
	 * host's layers store their channels.
	 */
	private static RoutePath pathOf(Channel c) {
		int kind = c.routeInfo.bus != null ? c.routeInfo.bus.type : 0;
		return new RoutePath(kind, c.routeInfo.index);
	}

	private void fill(ArrayList<RoutePath> channels, Runnable callback) {
		pendingIndex = -1;
		clear();
		final ChSpillSettings spillSettings = settings.getChSpill();
		int preferred = settings.getDefaultChannelsPerLayer();
		int items = 0;
		// items is still 0 here, so there are no spacers unless a placement below sets them.
		int spacers = items;

		items += channels.size();

		if (spillSettings.includeMain)
			++items;

		// 200 fits the row to the layer's content, so it gets no padding. With 16 preferred, 5
		// paths and the main entry (6 items), placement 1 adds floor(10 / 2) = 5 spacers and
		// placement 2 adds 10.
		if (preferred != 200 && items < preferred) {
			if (spillSettings.placement == 1) {
				double x = (double) (preferred - items) / 2;
				spacers = (int) Math.floor(x);
			}
			if (spillSettings.placement == 2) {
				spacers = preferred - items;
			}
		}

		// begining spacers
		for (int i = 0; i < spacers; ++i) {
			add(new Spacer());
		}

		// add all items
		for (RoutePath p : channels) {
			// Null paths add no entry, but they were already counted when the spacers were sized.
			if (p == null)
				continue;

			final LayerEntry entry = factory.create(p, -99);
			add(entry);
		}

		if (spillSettings.includeMain)
			callback.run();
	}
}
