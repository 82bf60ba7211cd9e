/*
 * Keeps a layer's entries in an ordered list, together with its name, selection, active flag and a
 * LayerState holding tag, enabled flag and level. The level is a number adapter bounded by the
 * console's gate range; the constructor creates it and load replaces it. load appends entries
 * decoded from stored items to the current list without clearing it. save writes the name, the
 * state and one item per entry in list order. Subclasses hook into loading through applyProperties
 * and into adding through add(LayerEntry).
 */
package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.entry.EntryFactory;
import lorviDex.entry.LayerEntry;
import lorviDex.entry.Spacer;
import lorviDex.source.DataSource;
import lorviDex.source.SourceProvider;
import lorviDex.storage.ItemData;
import lorviDex.storage.LayerData;

import java.util.ArrayList;
import java.util.List;

public class LayerBase implements Layer {

	/**
	 * Subclasses change this list directly, and getItems returns it as is rather than a copy.
	 */
	protected final List<LayerEntry> items;
	private final LayerState state;
	boolean active;

	/**
	 * -1 means no entry is selected.
	 */
	int selectedIndex;
	public String name;

	public LayerBase(ConsoleBase<?> console) {
		active = false;
		selectedIndex = -1;
		items = new ArrayList<>();
		name = "Layer";
		state = new LayerState();
		state.level = DataAdapter.ofNumber(0, console.controls.gateRange);
	}

	@Override
	public int getKind() {
		return 0;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final LayerState getState() {
		return state;
	}

	/**
	 * Returns the position of the object in this list.
	 *
	 * @return the layer position or -1 if object not contained
	 */
	public final int indexOf(Channel ch) {

		for (int i = 0, sz = items.size(); i < sz; ++i) {
			if (items.get(i).channel == ch)
				return i;
		}

		return -1;
	}

	public final boolean hasRoom() {
		// Spacers count too, so 39 entries leave room and 40 do not.
		if (items.size() < 40) // max 40 channels
			return true;
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	/** Whether the layer is held; nothing holds a plain layer. */
	public boolean held;

	@Override
	public final boolean isHeld() {
		return held;
	}

	@Override
	public final void move(int from, int to) {
		// The entry is removed before it is inserted, so to indexes the shortened list: move(0, 2)
		// on [a, b, c] gives [b, c, a].
		LayerEntry entry = items.get(from);
		items.remove(from);
		items.add(to, entry);
	}

	@Override
	public void clear() {

		for (final LayerEntry item : items) {
			final LayerEntry wrapper;

			// Entries that hold data sources release them before the list is emptied; TrackLayer's
			// clear does not do this.
			if ((wrapper = item).isSource())
				((DataSource) wrapper.channel).release();
		}
		items.clear();
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	public int add(LayerEntry item) {
		// Returns the new count; the filter layers' overrides return 0 instead.
		items.add(item);
		return items.size();
	}

	@Override
	public final void add(DataSource source) {
		// Goes straight to the list, bypassing any add(LayerEntry) override and its visibility
		// rules.
		items.add(EntryFactory.of(source));
	}

	@Override
	public final LayerEntry find(Channel ch, int src) {

		for (final LayerEntry entry : items) {

			if (entry.channel == null)
				continue;
			if (entry.channel != ch)
				continue;
			// A send channel matches on channel identity alone; any other channel must also have
			// the same source.
			if (!ch.isSendChannel() && entry.source != src)
				continue;
			return entry;
		}

		return null;
	}

	@Override
	public final void removeAt(int ix) {
		items.remove(ix);
	}

	@Override
	public final void remove(LayerEntry track) {
		items.remove(track);
	}


	@Override
	public final List<LayerEntry> getItems() {
		return items;
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public boolean load(LayerData layerData, EntryFactory entryFactory, SourceProvider sourceProvider, ConsoleBase<?> console) {

		// Set as soon as a type 1 item is seen, even if loading that source fails.
		boolean has_data_src = false;

		this.name = layerData.name;
		state.tag = layerData.tag;
		state.level = DataAdapter.ofNumber(layerData.level, console.controls.gateRange);
		state.enabled = layerData.enabled;

		for (ItemData item : layerData.items) {
			// Type 2 is a spacer, type 1 is a data source, and any other type needs a route; items
			// with none of these are skipped.
			if (item.type == 2)
				add(new Spacer());
			else if (item.type == 1) {
				has_data_src = true;
				DataSource dataSource = sourceProvider.create();

				try {
					// lets the catch below compile
					if (false) {
						throw (DevsonException) null;
					}
					dataSource.load(item.properties, console);
					// An entry is added only after its source loads; a DevsonException skips that
					// item and the loop goes on.
					this.add(EntryFactory.of(dataSource));
				} catch (DevsonException ex) {
				}
			} else if (item.route != null) {
				// Kind -2 points into the provider's shared sources by index; an index outside the
				// list skips the item.
				if (item.route.kind == -2) {
					int idx = item.route.index;
					final List<DataSource> sharedSources = sourceProvider.sources;

					if (idx >= 0 && idx < sharedSources.size()) {
						LayerEntry entry = EntryFactory.of(sharedSources.get(idx));
						this.add(entry);
					}
				} else {
					final LayerEntry entry;

					entry = entryFactory.create(item.route, item.source);
					// Properties are applied before add, so a filtering add sees the entry already
					// set up.
					this.applyProperties(entry, item.properties);
					this.add(entry);
				}
			}
		}

		return has_data_src;
	}

	@Override
	public LayerData save(EntryFactory entryFactory) {

		final LayerData data = new LayerData();
		data.name = this.name;
		// Written as 0 whatever getKind returns.
		data.kind = 0;
		data.tag = state.tag;
		data.enabled = state.enabled;
		// With no level, data.level keeps the default LayerData gives it.
		if (state.level != null) {
			data.level = state.level.getValue();
		}

		for (final LayerEntry entry : items) {
			data.items.add(entry.toData());
		}

		return data;
	}

	/**
	 * @see lorviDex.track.ColorLayer#applyProperties(LayerEntry, DevsonObject)
	 */
	protected void applyProperties(LayerEntry entry, DevsonObject properties) {
	}
}
