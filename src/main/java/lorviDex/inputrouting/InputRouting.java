/*
 * Builds the input side of routing shared by the routing models. The constructor creates the IN,
 * AES50 and card block properties, registers each with the parent observer and groups each array
 * under its own named child node. createRoutes then turns these blocks into the route table: Off,
 * input group, aux, FX and bus rows. Route rows read their blocks through inBlockSource and
 * auxBlockSource, not through the arrays, so a subclass can swap the arrays those properties hold.
 * Subclasses must assign auxBlockSource in their own constructors and may override the selector
 * and list factory hooks.
 */
package lorviDex.inputrouting;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.data.AdapterFactory;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datanode.NodeEntry;
import lorviDex.format.Formatter2;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;
import lorviDex.routing12.BaseSourceSelector;
import lorviDex.routing12.BasicSourceList;
import lorviDex.routing12.SourceItem;
import lorviDex.routing12.SourceSelector;
import lorviDex.state2.ValueObserver;

import java.util.List;

/**
 * Abstract routing model, for reuse on channel tree and aux block routing.
 */
public abstract class InputRouting extends RoutingBase {
	
	public InputRouting(final ConsoleBase<?> model, ValueObserver parent) {
		inBlocks = buildRoutingBlocks(model.metering, "IN");
		ContainerNode b = new GroupBlock();
		NodeEntry entry = b.createEntry();
		entry.name = "inBlocks";
		entry.attach().commit();
		for (Property<Integer> i : inBlocks) {
			b.addNamedProperty("", i);
			parent.onRemoved(i);
		}
		
		addChild(b, false);
		// Twelve AES50 blocks, six per port, A before B; buildAes50Routes depends on this order
		// and length. Both ports pass the same second arguments, 20 to 25.
		aesBlocks = new DataAdapter[12];
		aesBlocks[0] = model.metering.createInt("/config/routing/AES50A/1-8", 20);
		aesBlocks[1] = model.metering.createInt("/config/routing/AES50A/9-16", 21);
		aesBlocks[2] = model.metering.createInt("/config/routing/AES50A/17-24", 22);
		aesBlocks[3] = model.metering.createInt("/config/routing/AES50A/25-32", 23);
		aesBlocks[4] = model.metering.createInt("/config/routing/AES50A/33-40", 24);
		aesBlocks[5] = model.metering.createInt("/config/routing/AES50A/41-48", 25);
		aesBlocks[6] = model.metering.createInt("/config/routing/AES50B/1-8", 20);
		aesBlocks[7] = model.metering.createInt("/config/routing/AES50B/9-16", 21);
		aesBlocks[8] = model.metering.createInt("/config/routing/AES50B/17-24", 22);
		aesBlocks[9] = model.metering.createInt("/config/routing/AES50B/25-32", 23);
		aesBlocks[10] = model.metering.createInt("/config/routing/AES50B/33-40", 24);
		aesBlocks[11] = model.metering.createInt("/config/routing/AES50B/41-48", 25);
		b = new GroupBlock();
		entry = b.createEntry();
		entry.name = "aesBlocks";
		entry.attach().commit();
		for (Property<Integer> i : aesBlocks) {
			b.addNamedProperty("", i);
			parent.onRemoved(i);
		}
		
		addChild(b, false);
		cardBlocks = new DataAdapter[4];
		cardBlocks[0] = model.metering.createInt("/config/routing/CARD/1-8", 0);
		cardBlocks[1] = model.metering.createInt("/config/routing/CARD/9-16", 1);
		cardBlocks[2] = model.metering.createInt("/config/routing/CARD/17-24", 2);
		cardBlocks[3] = model.metering.createInt("/config/routing/CARD/25-32", 3);
		b = new GroupBlock();
		entry = b.createEntry();
		entry.name = "cardBlocks";
		entry.attach().commit();
		for (Property<Integer> i : cardBlocks) {
			b.addNamedProperty("", i);
			parent.onRemoved(i);
		}
		
		addChild(b, false);
		// Holds the IN block array as the value that the input group rows read; setting another
		// array here redirects them, as PlayRouting does.
		inBlockSource = DataAdapter.ofValue(inBlocks);
	}
	
	@Override
	protected final RowSet createRoutes(MixerAppBase model) {
		RowSet<Track> list = new RowSet();
		int offset = 0;
		Row<Track> row;
		(row = new Row("Off", -1)).cells.add(new Track(0, "Off"));
		list.addRow(row);
		// One group row per IN block, with offsets 0 to 3 for the four blocks built above.
		for (int i = 0; i < inBlocks.length; i++) {
			list.addRow(createRouteGroup("InGrp " + Formatter2.pageRange(i + 1, 0, 8), offset++, inBlockSource));
		}
		// The aux row takes the next offset, 4, and reads its block through auxBlockSource, so
		// that property must already be set.
		list.addRow(createAuxRoute("Aux In", offset++, auxBlockSource));
		// Offset is now 5, so the first FX track is 1 + 5*8 = 41. The FX row takes offset 5 and
		// tracks 41 to 48, labelled 1L, 1R through 4L, 4R.
		int cidx = 1 + (offset << 3);
		row = new Row("FX", offset++, "FX");
		for (int i = 0; i < 4; i++) {
			row.cells.add(new Track(cidx++, (i + 1) + "L"));
			row.cells.add(new Track(cidx++, (i + 1) + "R"));
		}
		
		list.addRow(row);
		// The Bus row takes offset 6. Its tracks continue from 49, one per mix bus, and each is
		// linked to the console channel at the mix bus offset plus its index.
		row = new Row("Bus", offset, "");
		BusRouteConfig m = model.model.mixBus;
		for (int i = 0; i < m.count; i++) {
			Channel ch = model.channels[m.offset + i];
			Track tr;
			(tr = new Track(cidx++, "Bus " + (i + 1))).source = ch;
			row.cells.add(tr);
		}
		list.addRow(row);
		return list;
	}
	
	@Override
	public final void applyChange(final Row<Bounds> access, Bounds rt, ActionQueue q) {
	}
	
	@Override
	public final void setValue(Binding b, Object val) {
		// Every binding writes position 0, which matches the single Input option returned by
		// getItems.
		b.getStart().setValue(0, val);
	}
	
	@Override
	public final RowSet<Bounds> getRows() {
		return null;
	}
	
	@Override
	public final Snapshot.Option[] getItems() {
		return new Snapshot.Option[]{ new Snapshot.Option(0, "Input") };
	}
	
	/**
	 * Factory hook for input group rows; UserRouting overrides it, and createAuxRoute, to supply
	 * its user selectors.
	 */
	protected BaseSourceSelector createRouteGroup(String name, int offset, Property<Property<Integer>[]> target) {
		return new BaseSourceSelector(this, name, offset, target);
	}
	
	protected SourceSelector createAuxRoute(String name, int offset, Property<Property<Integer>[]> target) {
		return new SourceSelector(this, name, offset, target);
	}
	
	@Override
	protected OptionListBase createInputRoute(String name, int offset, Property<Integer> block) {
		// Each input route lists eight sources from its block; buildAes50Routes uses it for the
		// AES50 rows.
		return new BasicSourceList(name, offset, block, 8);
	}
	
	@Override
	public List<Track> listChannels(boolean extended) {
		return null;
	}
	
	/**
	 * Creates four block properties under /config/routing/<p>/, covering ranges 1-8 through 25-32,
	 * with second arguments 0 to 3; PlayRouting reuses it with PLAY.
	 */
	static Property<Integer>[] buildRoutingBlocks(AdapterFactory f, String p) {
		Property<Integer>[] items = new Property[4];
		items[0] = f.createInt("/config/routing/" + p + "/1-8", 0);
		items[1] = f.createInt("/config/routing/" + p + "/9-16", 1);
		items[2] = f.createInt("/config/routing/" + p + "/17-24", 2);
		items[3] = f.createInt("/config/routing/" + p + "/25-32", 3);
		return items;
	}
	
	
	/**
	 * Passes offset * n on to SourceItem, so (0, 8) gives 0 and (1, 8) gives 8.
	 */
	public static final class AuxInLabel extends SourceItem {
		public AuxInLabel(int offset, int n) {
			super("Aux", offset * n, n);
		}
		
		@Override
		public final String toString() {
			// If offset and count read 0 and 8, rng starts at 8, is capped to 6, and the label
			// becomes AuxIn 1-6/TB.
			int rng = offset + count; String s = "";
			// channels past 6 are the talkback inputs
			if (rng > 6) {
				rng = 6; s = "/TB";
			}
			
			return "AuxIn " + (offset + 1) + "-" + rng + s;
		}
		
		@Override
		public final String describe(int channel) {
			// After offset is added, positions 6 and 7 are named TB in and TB ext; every other
			// position falls back to SourceItem.
			int ch = offset + channel;
			if (ch == 6) return "TB in";
			else if (ch == 7) return "TB ext";
			return super.describe(channel);
		}
	}
}
