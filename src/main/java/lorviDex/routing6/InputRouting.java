/*
 * Input routing that builds the selectable source lists and the local, dSnake and I/O output port
 * lists, then registers four state buffers under the device path. The 4129 buffer goes to a
 * RouteConnector that calls back into parse and write on this object. Each of the other three
 * buffers goes to a SignalRouter bound to one output row. Each route is a (tag, offset) pair
 * encoded by the shared PairCodec. getSnapshot chooses an output row by option value and pairs it
 * with a freshly built source list.
 */
package lorviDex.routing6;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.channels2.Device;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.bytes.ByteReader;
import lorviDex.mixer11.Mixer;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing4.RouteConnector;
import lorviDex.routing4.RoutingBase;
import lorviDex.routing4.SignalRouter;
import lorviDex.routing4.StateBuffer;
import lorviDex.routing4.ValueCodec;
import lorviDex.service2.ServiceKey;
import lorviDex.util.Pair;

/**
 * Input routing: binds each channel to a source tag and offset.
 */
@ServiceKey(value = "InRoute")
public final class InputRouting extends RoutingBase implements RouteConnector.ParseHandler, RouteConnector.RouteWriter {
	/**
	 * The tags used for routing locations.
	 */
	public static final int LOCAL = 0;
	public static final int DSNAKE = 1;
	public static final int IO_PORT = 2;
	public static final int MONITORS = 3;
	public static final int TAG_4 = 4;
	public static final int INPUTS = 8;
	public static final int PLAYBACK = 9;
	public static final int SUMMING = 10;
	public static final int FUTURE = 11;
	public static final int MAIN = 12;
	public static final int AUX = 13;
	public static final int MATRIX = 14;
	/**
	 * SIG_GEN and PAFL share the value 15, so a tag of 15 matches both names. TAG_9 equals
	 * PLAYBACK, and TAG_8 equals INPUTS.
	 */
	public static final int SIG_GEN = 15;
	public static final int PAFL = 15;
	public static final int NONE = 16;
	public static final int TAG_17 = 17;
	public static final int TAG_18 = 18;
	public static final int TAG_19 = 19;
	public static final int TAG_20 = 20;
	public static final int TAG_21 = 21;
	public static final int TAG_22 = 22;
	public static final int TAG_23 = 23;
	public static final int FX_RACKS = 24;
	public static final int TAG_25 = 25;
	public static final int WEDGE = 26;
	public static final int IEM = 29;
	public static final int TAG_9 = 9;
	private static final int TAG_8 = 8;

	/**
	 * Handles the 4129 buffer and hands decoding and encoding back to parse and write here.
	 */
	final RouteConnector router;
	/**
	 * Its size() sets the byte length of every buffer and the stride that parse skips for a linked
	 * channel.
	 */
	final ValueCodec bitCodec = new ValueCodec.PairCodec();
	/**
	 * The number of (tag, offset) pairs parse reads: mono monitors plus stereo monitors.
	 */
	private final int portCount;
	private final RowSet<Track> inputList;
	private final RowSet<Bounds> outputList;

	private static final String NAME = "InputRouting";

	public InputRouting(Device device, Dispatcher proc, Mixer c) {
		super(c, new EmptyRouting(c.model));

		portCount = c.model.monitors.count + c.model.stereoMonitors.count;
		// Both lists must exist before the SignalRouters below, which take their rows from
		// outputList.
		inputList = buildInputList();
		outputList = buildOutputList();

		// Sized for 48 codec entries, so the byte length scales with bitCodec.size().
		StateBuffer router4129 = new StateBuffer(proc, device.getPath() + "/4129", (48 * bitCodec.size()));
		proc.register(router4129);

		router = new RouteConnector(router4129, 0, this, this);
		BusRouteConfig outs = new BusRouteConfig("", "", 0);
		outs.count = portCount;
		// The unnamed config only carries portCount as its count, which tells the connector how
		// many routes to bind.
		router.bindRoutes(c, outs);

		StateBuffer router4132 = new StateBuffer(proc, device.getPath() + "/4132", (64 * bitCodec.size()));
		proc.register(router4132);
		// findRow looks up the row by tag. The dSnake row (tag 1) has offsets 0-19 and 60-63, and
		// all of these fit within the buffer's 64 entries.
		new SignalRouter(router4132, outputList.findRow(1), this, bitCodec);

		StateBuffer router4130 = new StateBuffer(proc, device.getPath() + "/4130", (24 * bitCodec.size()));
		proc.register(router4130);
		// The Local row (tag 0) uses offsets 0-9, 22 and 23, all below its 24 entries.
		new SignalRouter(router4130, outputList.findRow(0), this, bitCodec);

		StateBuffer router4133 = new StateBuffer(proc, device.getPath() + "/4133", (64 * bitCodec.size()));
		proc.register(router4133);
		// The I/O row (tag 2) fills all 64 entries, offsets 0-63.
		new SignalRouter(router4133, outputList.findRow(2), this, bitCodec);
	}

	/**
	 * Build the list of selectable input sources.
	 *
	 * @return the input source rows
	 */
	private RowSet<Track> buildInputList() {
		ChannelLayout model = console.model;
		RowSet<Track> inputs = new RowSet<>();

		// None
		Row<Track> list = new Row<>("None", NONE);
		Track entry = new Track(0, "None");
		entry.frozen = true;
		entry.dirty = true;
		list.cells.add(entry);
		inputs.addRow(list);

		// dSnake
		list = new Row<>("dSnake", 1, "dSnake");
		int index = 0;
		for (int i = 0; i < 24; i++) {
			list.cells.add(new Track(index++, Formatter2.padTwo(i + 1)));
		}
		inputs.addRow(list);

		// dSnake expander
		list = new Row<>("dSnake expander", 1, "dSnakeExp");
		for (int i = 0; i < 8; i++) {
			list.cells.add(new Track(index++, Formatter2.padTwo(i + 1)));
		}
		// Trace of the offsets: the dSnake row uses 0-23, and expander labels 01-08 take 24-31.
		// The jump to 40 gives labels 09-16 the offsets 40-47.
		index += 8;
		for (int i = 8; i < 16; i++) {
			list.cells.add(new Track(index++, Formatter2.padTwo(i + 1)));
		}
		// Stepping back 16 from 48 gives 32, so the "Local" expander labels 01-08 fill the gap at
		// 32-39.
		index -= 16;
		for (int i = 0; i < 8; i++) {
			list.cells.add(new Track(index++, "Local " + Formatter2.padTwo(i + 1)));
		}
		inputs.addRow(list);

		// Local
		list = new Row<>("Local", 0, "Local ");
		for (int i = 0; i < 8; i++) {
			// Offsets 0-7 are labelled 41-48.
			list.cells.add(new Track(i, Formatter2.padTwo(i + 41)));
		}
		inputs.addRow(list);

		// I/O ports
		list = new Row<>("I/O Port", 2, "I/O ");
		for (int i = 0; i < 64; i++) {
			list.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
		}
		inputs.addRow(list);

		// Builds rows from the console's channels for a route. Stereo routes yield an L and R
		// entry per channel.
		EntryBuilder builder = new EntryBuilder(console);

		// Inputs
		Row<Track> inp = builder.buildEntries(INPUTS, model.inputBus, false);
		// The Inputs, Summing and Aux rows are hidden in this list. buildSourceList builds its own
		// rows for these routes without setting hidden.
		inp.hidden = true;
		inputs.addRow(inp);

		// Playback
		inputs.addRow(builder.buildEntries(PLAYBACK, model.playback, false));

		// Summing
		inp = builder.buildEntries(SUMMING, model.summing, false);
		inp.hidden = true;
		inputs.addRow(inp);

		// Future
		inputs.addRow(builder.buildEntries(FUTURE, model.future, false));

		// Main
		list = new Row<>("Main", MAIN, "Main ");
		list.cells.add(new Track(0, "L"));
		list.cells.add(new Track(1, "R"));
		entry = new Track(2, "C/M");
		// The C/M entry is pinned here, whereas buildSourceList marks its C/M entry frozen
		// instead.
		entry.pinned = true;
		list.cells.add(entry);
		inputs.addRow(list);

		// Aux
		inp = builder.buildEntries(AUX, model.aux, false);
		inp.hidden = true;
		inputs.addRow(inp);

		// Matrix
		inputs.addRow(builder.buildEntries(MATRIX, model.matrix, false));

		// FX racks, eight outputs each
		if (console.effects != null) {
			list = new Row<>("FX Racks", FX_RACKS);
			int rack_id = 0;
			for (int rack = 0; rack < console.effects.moduleList.size(); rack++) {
				String rackLabel = "FX " + (rack + 1);
				for (int op = 0; op < 8; op++) {
					list.cells.add(new Track(rack_id++, rackLabel + " OP" + op));
				}
			}

			inputs.addRow(list);
		}

		// Signal generator
		list = new Row<>("SigGen", SIG_GEN);
		// Offset 9 under tag 15.
		entry = new Track(9, "SigGen");
		entry.frozen = true;
		list.cells.add(entry);
		inputs.addRow(list);

		// USB
		list = new Row<>("USB", 0);
		list.cells.add(new Track(46, "USB 1"));
		list.cells.add(new Track(47, "USB 2"));
		inputs.addRow(list);

		return inputs;
	}

	/**
	 * Build the output port lists (local, dSnake and I/O).
	 *
	 * @return the output rows
	 */
	private static RowSet<Bounds> buildOutputList() {
		RowSet<Bounds> outputs = new RowSet<>();

		// Local
		Row<Bounds> list = new Row<>("Local", 0, "Lcl");
		list.expanded = true;
		int index = 0;
		for (int i = 0; i < 10; i++) {
			// Labels 21-30 take offsets 0-9. USB uses 22 and 23, so offsets 10-21 are left
			// unlisted.
			list.cells.add(Bounds.create(index++, Formatter2.padTwo(i + 21)));
		}
		list.cells.add(Bounds.create(22, "USB L"));
		list.cells.add(Bounds.create(23, "USB R"));
		outputs.addRow(list);

		// dSnake
		list = new Row<>("dSnake", 1, "dSnake");
		list.expanded = true;
		index = 0;
		for (int i = 0; i < 12; i++) {
			list.cells.add(Bounds.create(index++, Formatter2.padTwo(i + 1)));
		}
		for (int i = 0; i < 8; i++) {
			list.cells.add(Bounds.create(index++, "Exp " + Formatter2.padTwo(i + 1)));
		}

		// Local expander outputs start at port 60
		index = 60;
		for (int i = 0; i < 4; i++) {
			list.cells.add(Bounds.create(index++, "Local Exp " + Formatter2.padTwo(i + 1)));
		}
		outputs.addRow(list);

		// I/O
		list = new Row<>("I/O Out", 2, "I/O");
		list.expanded = true;
		index = 0;
		for (int i = 0; i < 64; i++) {
			list.cells.add(Bounds.create(index++, Formatter2.padTwo(i + 1)));
		}
		outputs.addRow(list);

		return outputs;
	}

	@Override
	public final void parse(RouteConnector router, byte[] blob) {
		// Reads portCount pairs in channel order, so console.channels needs at least portCount
		// entries.
		ByteReader state = new ByteReader(blob);

		for (int i = 0; i < portCount; i++) {
			// Get value from stream
			Pair value = bitCodec.read(state);
			int tag = (Integer) value.first;
			int offset = (Integer) value.second;

			Channel ch = console.channels[i];
			router.applyRoute(ch, tag, offset);

			// Skip over the linked right-hand entry
			if(ch.routeInfo.linked) {
				state.skip(bitCodec.size());
			}
		}
	}

	@Override
	public final void write(ByteReader state, Binding route, Channel ch) {
		// The binding's start carries the offset and its end carries the tag.
		int offset = (Integer) route.getStart().getValue();
		int tag = (Integer) route.getEnd().getValue();

		if(ch.routeInfo.linked) {
			// Tags with no stereo pair are written unchanged into both entries.
			if (tag == SIG_GEN || tag == NONE) {
				bitCodec.write(state, route);
				bitCodec.write(state, route);
			} else {
				// Rounds down to an even offset so the pair starts on the left side. For example,
				// offset 5 writes (tag, 4) and then (tag, 5).
				if(offset % 2 != 0) {
					offset -= 1;
				}
				bitCodec.write(state, tag, offset);
				bitCodec.write(state, tag, offset + 1);
			}
		} else {
			bitCodec.write(state, route);
		}
	}

	@Override
	public final RowSet<Track> getColumns(int tag) {
		// The tag is ignored, and every call returns the same shared list.
		return inputList;
	}

	@Override
	public final RowSet<Bounds> getRows() {
		return null;
	}

	/**
	 * @see lorviDex.routing4.RoutingBase#getItems
	 */
	@Override
	public final Snapshot.Option[] getItems() {
		return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
	}

	/**
	 * @see lorviDex.routing4.RoutingBase#getOptions
	 */
	@Override
	public final Snapshot.Choice[] getOptions() {
		return new Snapshot.Choice[] { new Snapshot.Choice("dSnake Out", 0), new Snapshot.Choice("Local Out", 1), new Snapshot.Choice("I/O Out", 2) };
	}

	@Override
	public final Snapshot getSnapshot(int tag) {
		// The cases follow getOptions: option 0 (dSnake Out) falls to the default and uses row 1,
		// option 1 (Local Out) uses row 0, and option 2 (I/O Out) uses row 2.
		switch (tag) {
		case 1:
			return buildSnapshot(outputList.findRow(0).cells, this::buildSourceList);
		case 2:
			return buildSnapshot(outputList.findRow(2).cells, this::buildSourceList);
		default:
			return buildSnapshot(outputList.findRow(1).cells, this::buildSourceList);
		}
	}

	/**
	 * Build an input list with all tracks.
	 *
	 * @return the source rows
	 */
	private RowSet<Track> buildSourceList() {
		ChannelLayout model = console.model;
		RowSet<Track> inputs = new RowSet<>();

		EntryBuilder builder = new EntryBuilder(console);

		// None
		Row<Track> list = inputList.findRow(NONE);
		inputs.addRow(list);

		//Input
		inputs.addRow(builder.buildEntries(INPUTS, model.inputBus, false));

		// Playback
		inputs.addRow(builder.buildEntries(PLAYBACK, model.playback, false));

		// Summing
		inputs.addRow(builder.buildEntries(SUMMING, model.summing, false));

		// Future
		inputs.addRow(builder.buildEntries(FUTURE, model.future, false));

		// Outputs
		list = new Row<>("Main", MAIN, "Main ");
		// Adds an L/R pair at offsets 0 and 1 for each unit of mainBus.count. A count of 0 adds
		// none.
		for (int i = 0; i < model.mainBus.count; i++) {
			list.cells.add(new Track(0, "L"));
			list.cells.add(new Track(1, "R"));
		}
		// C/M is added only when a center/mono bus exists.
		if (model.centerMono.count > 0) {
			Track e = new Track(2, "C/M");
			e.frozen = true;
			list.cells.add(e);
		}
		inputs.addRow(list);

		// Aux
		inputs.addRow(builder.buildEntries(AUX, model.aux, false));

		// Matrix
		inputs.addRow(builder.buildEntries(MATRIX, model.matrix, false));

		// Monitors
		inputs.addRow(builder.buildEntries(MONITORS, model.monitor, false));

		// FX Racks
		inputs.addRow(inputList.findRow(FX_RACKS));

		// Wedge
		list = new Row<>("Wedge", WEDGE, "Wdg");
		list.cells.add(new Track(0, "1"));
		inputs.addRow(list);

		// IEM
		list = new Row<>("IEM", IEM, "IEM");
		list.cells.add(new Track(0, "L"));
		list.cells.add(new Track(1, "R"));
		inputs.addRow(list);

		// USB
		list = new Row<>("USB", 0, "USB");
		list.cells.add(new Track(46, "L"));
		list.cells.add(new Track(47, "R"));
		inputs.addRow(list);

		// PAFL
		list = new Row<>("PAFL", PAFL, "PAFL");
		list.cells.add(new Track(0, "PAFL"));
		inputs.addRow(list);

		return inputs;
	}

	@Override
	public final ValueCodec routingInfo() {
		// The same codec instance that sizes and encodes every buffer here.
		return bitCodec;
	}
}
