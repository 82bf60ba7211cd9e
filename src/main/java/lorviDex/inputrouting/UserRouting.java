/*
 * Extends PLAY routing with 32 user input slots and 48 user output slots, each an integer property
 * under /config/userrout. Each set is grouped as a child node and registered with set.onChanged.
 * Two path handlers write incoming numeric values into those slots by one-based index. The factory
 * hooks swap in the extended and user selector variants, and a static method builds a flat list of
 * every selectable source.
 */
package lorviDex.inputrouting;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datanode.NodeEntry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.handlers.PathHandler;
import lorviDex.mixer19.UserRoutingMixerApp;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;
import lorviDex.routing12.BaseSourceSelector;
import lorviDex.routing12.ExtendedSourceList;
import lorviDex.routing12.ExtendedUserSourceSelector;
import lorviDex.routing12.SourceItem;
import lorviDex.routing12.SourceSelector;
import lorviDex.routing12.UserSourceSelector;
import lorviDex.annotations.Index;

import java.util.List;

/**
 * Adds user-configurable input and output routing.
 */
public final class UserRouting extends PlayRouting {
	public @Index(index = 1)
	Property<Integer>[] userInBlocks = new Property[32];
	public @Index(index = 1)
	Property<Integer>[] userOutBlocks;

	public UserRouting(final UserRoutingMixerApp app, Dispatcher set) {
		super(app, set);
		ContainerNode g = new GroupBlock();
		NodeEntry entry = g.createEntry();
		entry.name = "userInputs";
		entry.attach().commit();
		AdapterFactory meter = app.metering;
		for (int i = 0; i < userInBlocks.length; i++) {
			// Slot i is stored at array index i but addressed one-based in its path.
			Property<Integer> p = meter.createInt("/config/userrout/in/" + Formatter2.padTwo(i + 1), 0);
			set.onChanged(p, 1);
			g.addNamedProperty("", p);
			userInBlocks[i] = p;
		}
		
		addChild(g, false);
		userOutBlocks = new Property[48];
		g = new GroupBlock();
		entry = g.createEntry();
		entry.name = "userOutputs";
		entry.attach().commit();
		for (int i = 0; i < userOutBlocks.length; i++) {
			Property<Integer> p = meter.createInt("/config/userrout/out/" + Formatter2.padTwo(i + 1), 0);
			set.onChanged(p, 1);
			g.addNamedProperty("", p);
			userOutBlocks[i] = p;
		}
		
		addChild(g, false);
		// The handler index is one-based: 1 writes userInBlocks[0], while 33 falls outside the 32
		// slots and is dropped. A value that is not an integer is ignored and leaves the slot
		// unchanged.
		PathHandler f = new PathHandler("/config/userrout/in", (i, path) -> {
			i--;
			if (i < 0 || i >= userInBlocks.length) return;
			try {
				userInBlocks[i].setValue(Integer.parseInt(path), null);
			} catch (NumberFormatException nfe) {
			}
		});
		
		set.onRemoved(f);
		// The same rule applies to outputs over 48 slots: 48 writes userOutBlocks[47] and 49 is
		// dropped.
		set.onRemoved(new PathHandler("/config/userrout/out", (i, path) -> {
			i--;
			if (i < 0 || i >= userOutBlocks.length) return;
			try {
				userOutBlocks[i].setValue(Integer.parseInt(path), null);
			} catch (NumberFormatException nfe) {
			}
		}));
	}
	
	@Override
	public final List<Track> listChannels(boolean extended) {
		OptionListBase ls = new ExtendedSourceList("", 0, null, 4);
		List l = ls.cells;
		// Removes every other entry in place. With six entries, non-extended mode removes indices
		// 1, 2 and 3 of the shrinking list, which were originally 1, 3 and 5, so the even entries
		// stay; extended mode keeps the odd ones.
		for (int i = l.size() / 2 + (extended ? 0: 1), j = (extended ? 0: 1); j < i; j++) {
			l.remove(j);
		}
		
		return l;
	}
	
	@Override
	protected final BaseSourceSelector createRouteGroup(String name, int offset, Property<Property<Integer>[]> target) {
		return new ExtendedUserSourceSelector(this, name, offset, target);
	}
	
	@Override
	protected final SourceSelector createAuxRoute(String name, int offset, Property<Property<Integer>[]> target) {
		return new UserSourceSelector(this, name, offset, target);
	}
	
	/**
	 * Builds the list without instance state. Off is track 0, then Local 1-32, AES50-A 33-80,
	 * AES50-B 81-128, CardIn 129-160 and AuxIn 161-168, with row ids 0 to 5.
	 */
	public static RowSet<Track> buildSourceList() {
		RowSet<Track> list = new RowSet();
		Row<Track> row;
		(row = new Row("Off", 0)).cells.add(new Track(0, "Off"));
		list.addRow(row);
		row = new Row("Local", 1);
		int cidx = 1;
		for (int i = 0; i < 32; i++) {
			Track cell = new Track(cidx++, String.valueOf(i + 1));
			row.cells.add(cell);
		}
		
		list.addRow(row);
		row = new Row("AES50-A", 2);
		for (int i = 0; i < 48; i++) {
			Track cell = new Track(cidx++, String.valueOf(i + 1));
			row.cells.add(cell);
		}
		
		list.addRow(row);
		row = new Row("AES50-B", 3);
		for (int i = 0; i < 48; i++) {
			Track cell = new Track(cidx++, String.valueOf(i + 1));
			row.cells.add(cell);
		}
		
		list.addRow(row);
		row = new Row("CardIn", 4);
		for (int i = 0; i < 32; i++) {
			Track cell = new Track(cidx++, String.valueOf(i + 1));
			row.cells.add(cell);
		}
		
		list.addRow(row);
		// An AuxInLabel with offset 0 names positions 6 and 7 TB in and TB ext; the other names
		// come from SourceItem.
		SourceItem l = new InputRouting.AuxInLabel(0, 8);
		row = new Row("AuxIn", 5);
		for (int i = 0; i < 8; i++) {
			Track cell = new Track(cidx++, l.describe(i));
			row.cells.add(cell);
		}
		
		list.addRow(row);
		return list;
	}
	
	@Override
	protected final OptionListBase createInputRoute(String name, int offset, Property<Integer> block) {
		// Lists of eight extended sources, so buildAes50Routes yields extended rows for this
		// model.
		return new ExtendedSourceList(name, offset, block, 8);
	}
}
