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

/**
 * Plain layer: an ordered list of entries, inactive, with no selection (-1), named "Layer" until
 * loaded.
 */
public class LayerBase implements Layer {

	protected final List<LayerEntry> items;
	private final LayerState state;
	boolean active;

	int selectedIndex;
	public String name;

	public LayerBase(ConsoleBase<?> console) {
		active = false;
		selectedIndex = -1;
		items = new ArrayList<>();
		name = "Layer";
		state = new LayerState();
		// Level starts at 0 within the console's control range.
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

		// Matches channels by identity and returns the first match.
		for (int i = 0, sz = items.size(); i < sz; ++i) {
			if (items.get(i).channel == ch)
				return i;
		}

		return -1;
	}

	public final boolean hasRoom() {
		// At most 40 entries, and spacers count toward that limit.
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
		// After the removal, "to" refers to positions in the shortened list.
		LayerEntry obj = items.get(from);
		items.remove(from);
		items.add(to, obj);
	}

	@Override
	public void clear() {

		// Source entries are assumed to hold a DataSource, which is released before the list is
		// emptied.
		for (final LayerEntry item : items) {
			final LayerEntry wrapper;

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
	public int add(LayerEntry w) {
		// Returns the new size. FilterLayer's override returns 0 instead.
		items.add(w);
		return items.size();
	}

	@Override
	public final void add(DataSource source) {
		items.add(EntryFactory.of(source));
	}

	@Override
	public final LayerEntry find(Channel ch, int src) {

		// Entries without a channel are skipped. For send channels the source index is ignored;
		// for other channels it must also match.
		for (final LayerEntry s : items) {

			if (s.channel == null)
				continue;
			if (s.channel != ch)
				continue;
			if (!ch.isSendChannel() && s.source != src)
				continue;
			return s;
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
	public boolean load(LayerData ldp, EntryFactory f, SourceProvider g, ConsoleBase<?> source) {

		// True if any type-1 item was present, even if its load then failed.
		boolean has_data_src = false;

		this.name = ldp.name;
		state.tag = ldp.tag;
		state.level = DataAdapter.ofNumber(ldp.level, source.controls.gateRange);
		state.enabled = ldp.enabled;

		for (ItemData c : ldp.items) {
			// Type 2 is a spacer and type 1 is a data source. Any other item needs a route, or it
			// is dropped.
			if (c.type == 2)
				add(new Spacer());
			else if (c.type == 1) {
				has_data_src = true;
				DataSource s = g.create();

				try {
					// lets the catch below compile
					if (false) {
						throw (DevsonException) null;
					}
					// A source whose load throws DevsonException is not added.
					s.load(c.properties, source);
					this.add(EntryFactory.of(s));
				} catch (DevsonException ex) {
				}
			} else if (c.route != null) {
				// Kind -2 refers by index to the provider's shared sources. An out-of-range index
				// skips the item.
				if (c.route.kind == -2) {
					int idx = c.route.index;
					final List<DataSource> options = g.sources;

					if (idx >= 0 && idx < options.size()) {
						LayerEntry w = EntryFactory.of(options.get(idx));
						this.add(w);
					}
				} else {
					final LayerEntry w;

					w = f.create(c.route, c.source);
					// Properties are applied before adding. add dispatches to subclass overrides,
					// so filtering also applies while loading.
					this.applyProperties(w, c.properties);
					this.add(w);
				}
			}
		}

		return has_data_src;
	}

	@Override
	public LayerData save(EntryFactory ssf) {

		final LayerData c = new LayerData();
		c.name = this.name;
		c.kind = 0;
		c.tag = state.tag;
		c.enabled = state.enabled;
		// The level is written only when present; otherwise LayerData keeps its own default.
		if (state.level != null) {
			c.level = state.level.getValue();
		}

		// Writes one ItemData per entry, in the same order. ColorLayer.save relies on this index
		// alignment.
		for (final LayerEntry w : items) {
			c.items.add(w.toData());
		}

		return c;
	}

	/**
	 * @see lorviDex.track.ColorLayer#applyProperties(LayerEntry, DevsonObject)
	 */
	protected void applyProperties(LayerEntry ss, DevsonObject item) {
	}
}
