/*
 * Presents a console's sixteen local input ports as a table model. The ports form the single row
 * set, three fixed tracks form the columns, and buildBusMenu lists the output buses as menu rows.
 * Each port holds an int that pairCodec packs from, and unpacks into, two 16-bit halves.
 * getSnapshot joins the port cells with the bus menu builder. The menu reads its mix, stereo mix,
 * main, sub and matrix lists from the console's model, so the model must be the type the cast in
 * buildBusMenu expects.
 */
package lorviDex.mixer27;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.RouteLinker;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.util.Pair;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.AdapterFactory;
import lorviDex.mixer26.YamahaTfDevice;
import lorviDex.devices.VirtualDevice;
import lorviDex.engine.EngineTrack;
import lorviDex.state2.ValueObserver;
import lorviDex.patching.SourceChannel;
import lorviDex.route.PortPathNames;
import lorviDex.observe.Property;
import lorviDex.usersettings.MixerSettings;

public final class MixerDevice extends TableModel.AbstractModel {

	private final EngineTrack console;
	/**
	 * The one port row, filled once in the constructor; getRows hands out this same row on every
	 * call, so all callers share its cells.
	 */
	private final Row<Bounds> localPorts;

	public MixerDevice(EngineTrack console, PortPathNames names) {
		this.console = console;
		AdapterFactory source = console.adapters;
		ValueObserver observer = console.getConnection();
		localPorts = new Row<>("Local", 0);

		// One integer property per port, named by names.omniPatchPath(i) and labelled "XLR 1" to
		// "XLR 16"; each holds a value packed by pairCodec.
		for (int i = 0; i < 16; ++i) {
			// Starts at 0, which pairCodec reads as index 0 with offset 0.
			Property<Integer> x = source.createInt(names.omniPatchPath(i), 0);
			observer.onRemoved(x);
			localPorts.cells.add(new SourceChannel("XLR " + (i + 1), x, pairCodec));
		}

	}

	@Override
	public void applyChange(Row<Bounds> a, Bounds binding, ActionQueue f) {
	}

	@Override
	public RowSet<Track> getColumns(int t) {
		// Built anew on each call: one row of three tracks with ids 0, 1 and 2.
		final RowSet<Track> table = new RowSet<>();
		final Row<Track> row = new Row<>("Local", 0);
		row.cells.add(new Track(0, "Input"));
		row.cells.add(new Track(1, "USB"));
		row.cells.add(new Track(2, "Slot"));
		table.addRow(row);
		return table;
	}

	@Override
	public RowSet<Bounds> getRows() {
		final RowSet<Bounds> table = new RowSet<>();
		table.addRow(localPorts);
		return table;
	}

	@Override
	public Snapshot.Option[] getItems() {
		return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
	}

	@Override
	public Snapshot.Choice[] getOptions() {
		return new Snapshot.Choice[] { new Snapshot.Choice("Local XLR", 0) };
	}

	@Override
	public Snapshot getSnapshot(int t) {
		// Passes the live port cells and the menu builder as a method reference, not a finished
		// menu.
		return buildSnapshot(localPorts.cells, this::buildBusMenu);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public VirtualDevice createEditor(ConsoleBase<?> console, MixerSettings settings) {
		return null;
	}

	@Override
	public void setValue(Binding a, Object value) {
	}

	private RowSet<Track> buildBusMenu() {

		final RowSet<Track> rows = new RowSet<>();

		final Row<Track> none = new Row<>("Off", 0);
		none.cells.add(new Track(0, "Off"));
		rows.addRow(none);

		Row<Track> r = new Row<>("Mix out", 32956, "Mix");
		rows.addRow(r);

		// The cast throws ClassCastException unless console.model is a YamahaTfDevice. Each path
		// id is the base ORed with the index shifted left by 4, so index 3 gives 0x2402 | 0x30 =
		// 0x2432.
		TableModel.fillPlain(r, console, ((YamahaTfDevice) console.model).mixBus, d -> 0x2402 | (d.index << 4));

		// Same pattern as the mix row, so index 1 gives 0x280a | 0x10 = 0x281a.
		r = new Row<>("StMix out", 34956, "StMix");
		rows.addRow(r);
		TableModel.fillPlain(r, console, ((YamahaTfDevice) console.model).stereoMix, d -> 0x280a | (d.index << 4));

		r = new Row<>("Main out", 32952, "Main");
		rows.addRow(r);
		TableModel.fillPlain(r, console, ((YamahaTfDevice) console.model).mainBus, d -> 0x340a | (d.index << 4));

		r = new Row<>("Sub out", 32940, "Sub");
		rows.addRow(r);
		TableModel.fillPlain(r, console, ((YamahaTfDevice) console.model).sub, d -> 0x3002 | (d.index << 4));

		r = new Row<>("Matrix out", 32780, "Mtx");
		rows.addRow(r);
		TableModel.fillPlain(r, console, ((YamahaTfDevice) console.model).matrixBus, d -> 0x3806 | (d.index << 4));

		// Unlike the rows above, this row is not filled from a bus list; its two tracks get fixed
		// ids.
		r = new Row<>("Monitor out", 0, "Mon");
		r.cells.add(new Track(11272, "L"));
		r.cells.add(new Track(11288, "R"));
		rows.addRow(r);

		return rows;
	}

	/**
	 * The low 16 bits hold the index and the high 16 bits the offset, so mapValue(5, 2) gives
	 * 0x00020005 and mapIndex(0x00020005) gives back (5, 2).
	 */
	static final RouteLinker.RouteMapper pairCodec = new RouteLinker.RouteMapper() {

		@Override
		public final Pair<Integer, Integer> mapIndex(int index) {
			// The mask after the signed shift drops the sign bits, so the high half stays between
			// 0 and 0xFFFF even when the top bit is set.
			return new Pair<>(index & 0xFFFF, (index >> 16) & 0xFFFF);
		}

		@Override
		public final int mapValue(int index, int offset) {
			// Both arguments are cut to 16 bits first, so an index of 0x10005 is stored as 5.
			return ((offset & 0xFFFF) << 16) | (index & 0xFFFF);
		}
	};
}
