/*
 * Builds the routing table for the console: output rows whose source parameters are int
 * properties, the source groups those outputs can pick from, and a larger source set with
 * post-processing taps used for snapshots. Rows and groups are fixed at construction from the
 * model's bus counts, and a matrix bus count above zero decides every Dante row, group and option.
 * getSnapshot pairs one output row with the set from buildPostGroups. Source ids are encoded by
 * range, such as 1000+index for inputs, and SourceSelector decodes the same input, USB and
 * oscillator ranges.
 */
package lorviDex.routing9;

import lorviDex.device.BasicVirtualDevice;
import lorviDex.devices.VirtualDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.module.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.usersettings.MixerSettings;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.util.ArrayUtil;

import java.util.ArrayList;

/**
 * Routing table of the console outputs and of the sources that can feed them.
 * <p>Provides output rows (Local/USB/Dante), source groups (Off/In/USB/Dante/Osc)
 * and the post-processing source rows.
 */
final public class SourceCatalog extends TableModel.AbstractModel {
	private final ConsoleBase<?> mixer;
	private final boolean hasDante;

	/** Output rows whose source can be selected. */
	private final RowSet<Bounds> outputs = new RowSet<>();
	/** Source groups offered for the outputs. */
	private final RowSet<Track> sourceGroups = new RowSet<>();

	public SourceCatalog(ModuleBase model) {
		super();
		this.mixer = model;
		// A model with any matrix bus is treated as having Dante, which also adds two AES local
		// outputs below.
		this.hasDante = model.model.matrixBus.count>0;
		final var routing = model.createRouting();
		final var dispatcher = model.getConnection();
		{
			// USB output row (32 outputs)
			var row = new Row<Bounds>("USB", 2);
			for(int i = 0; i < 32; i++) {
				// USB output property i is named paddedSize()+i. Each property is registered with
				// the connection's removal hook, and the row is exposed as one child block under
				// its key.
				final var item = model.metering.createInt(String.valueOf(routing.paddedSize()+i), 0);
				dispatcher.onRemoved(item);
				row.cells.add(new Bounds(item, null, "USB "+(i+1)));
			}
			this.outputs.addRow(row);
			var blk = fromList(row.cells);
			var n = blk.getProperty();
			n.key = "usbOutSources";
			n.apply();
			this.addChild(blk, false);
		}
		if(this.hasDante) {
			// Dante output row, only when the model has a matrix
			var row = new Row<Bounds>("Dante", 3);
			for(int i = 0; i < 32; i++) {
				// Dante parameters start at the routing's total size.
				final var item = model.metering.createInt(String.valueOf(routing.totalSize()+i), 0);
				dispatcher.onRemoved(item);
				row.cells.add(new Bounds(item, null, "Dante "+(i+1)));
			}
			var blk = fromList(row.cells);
			var n = blk.getProperty();
			n.key = "danteOutSources";
			n.apply();
			this.addChild(blk, false);
			this.outputs.addRow(row);
		}
		{
			// Local output row: XLR outputs, the monitor pair and, with a matrix, two AES outputs
			var row = new Row<Bounds>("Local", 1);
			var items = new ArrayList<Property<Integer>>();
			// Local outputs are the mix buses plus the monitor pair plus two more: with 6 mix
			// buses and a matrix that is 10 properties, XLR 1-6, Monitor L/R at 6 and 7, AES at 8
			// and 9; without a matrix all 8 before the monitor pair are XLR.
			int size = model.model.mixBus.count+2+2;
			int xlrCount = size-2, aesCount = 0;
			if(model.model.matrixBus.count>0) {
				xlrCount -= 2;
				aesCount = 2;
			}
			for(int i = 0; i < size; i++) {
				final var item = model.metering.createInt(String.valueOf(routing.initialSize()+i), 0);
				dispatcher.onRemoved(item);
				items.add(item);
			}
			for(int i = 0; i < xlrCount; i++) {
				row.cells.add(new Bounds(items.get(i), null, "XLR "+(i+1)));
			}
			row.cells.add(new Bounds(items.get(xlrCount+0), null, "Monitor L"));
			row.cells.add(new Bounds(items.get(xlrCount+1), null, "Monitor R"));
			for(int i = 0; i < aesCount; i++) {
				row.cells.add(new Bounds(items.get(xlrCount+2+i), null, "AES "+(i+1)));
			}
			var blk = fromList(row.cells);
			var n = blk.getProperty();
			n.key = "outputSources";
			n.apply();
			this.addChild(blk, false);
			this.outputs.addRow(row);
		}
		{
			// Source group 0 is always "Off"
			var off = new Row<Track>("Off", 0);
			off.cells.add(new Track(0, "Off"));
			this.sourceGroups.addRow(off);
		}
		{
			// Input sources (1000+index)
			var row = new Row<Track>("Inputs", 1, "In");
			// One input source per strip, so the input range follows the strip count.
			int size = model.strips.size();
			for(int i = 0; i < size; i++) {
				row.cells.add(new Track(1000+i, String.valueOf(i+1)));
			}
			this.sourceGroups.addRow(row);
		}
		{
			// USB sources (2000+index)
			var row = new Row<Track>("USB", 2, "USB");
			for(int i = 0; i < 32; i++) {
				row.cells.add(new Track(2000+i, String.valueOf(i+1)));
			}
			this.sourceGroups.addRow(row);
		}
		{
			// Dante sources (3000+index)
			var row = new Row<Track>("Dante", 3, "Dante");
			// The Dante row is built either way but joins the groups only with a matrix.
			if(this.hasDante) {
				for(int i = 0; i < 32; i++) {
					row.cells.add(new Track(3000+i, String.valueOf(i+1)));
				}
				this.sourceGroups.addRow(row);
			}
		}
		{
			var row = new Row<Track>("Oscillator", 4);
			row.cells.add(new Track(17000, "OSC"));
			this.sourceGroups.addRow(row);
		}
	}

	@Override
	public final Snapshot.Option[] getItems() {
		return new Snapshot.Option[] {
			new Snapshot.Option(0, "Input A"),
			new Snapshot.Option(1, "Input B"),
		};
	}
	@Override
	public final Snapshot.Choice[] getOptions() {
		// Option numbers match getSnapshot: 0 Output (local row), 1 USB Out, 2 Dante.
		var options = new Snapshot.Choice[] {
			new Snapshot.Choice("Output", 0),
			new Snapshot.Choice("USB Out", 1),
		};
		if(this.hasDante) options = ArrayUtil.concat(options, new Snapshot.Choice[] {new Snapshot.Choice("Dante", 2)});
		return options;
	}
	@Override
	public final Snapshot getSnapshot(int option) {
		// Each option picks the output row by id and pairs it with the post-processing source set;
		// any other option gives null.
		if(option == 2) {
			return this.buildSnapshot(this.outputs.findRow(3).cells, this::buildPostGroups);
		}
		if(option == 0) {
			return this.buildSnapshot(this.outputs.findRow(1).cells, this::buildPostGroups);
		}
		if(option == 1) {
			return this.buildSnapshot(this.outputs.findRow(2).cells, this::buildPostGroups);
		}
		return null;
	}
	@Override
	public final void applyChange(Row<Bounds> row, Bounds column, ActionQueue actions) {
		
	}
	@Override
	public final void setValue(Binding item, Object option) {

	}
	/**
	 * Builds a new set on each call, reusing the Off, Inputs, USB, Dante and Oscillator rows from
	 * the source groups and adding tap rows whose sizes follow the bus counts.
	 */
	final RowSet<Track> buildPostGroups() {
		// Source groups including the post-processing taps
		var src = new RowSet<Track>();
		src.addRow(this.sourceGroups.findRow(0));
		src.addRow(this.sourceGroups.findRow(1));
		{
			// Post channel: 4000+index
			var row = new Row<Track>("Post Ch", 4, "P-Ch");
			for(int i = 0; i < this.mixer.model.inputBus.count; i++) {
				row.cells.add(new Track(i+4000, String.valueOf(i+1)));
			}
			src.addRow(row);
		}
		{
			// Post aux: 5000+index
			var row = new Row<Track>("Post Aux", 5, "P-Aux");
			for(int i = 0; i < this.mixer.model.auxBus.count; i++) {
				row.cells.add(new Track(i+5000, String.valueOf(i+1)));
			}
			src.addRow(row);
		}
		{
			// Post FX: 7000+index*2, left and right
			var row = new Row<Track>("Post FX", 6, "P-FX");
			// Each FX return takes two ids: return 2 (i = 1) gives 7002 L and 7003 R.
			for(int i = 0; i < this.mixer.model.fxReturnBus.count; i++) {
				row.cells.add(new Track(7000+(i<<1), (i+1)+" L"));
				row.cells.add(new Track(7000+(i<<1)+1, (i+1)+" R"));
			}
			src.addRow(row);
		}
		{
			// Main pre: 9000 and 9001
			var row = new Row<Track>("Main Pre", 7, "P-Main");
			row.cells.add(new Track(9000, "L"));
			row.cells.add(new Track(9001, "R"));
			src.addRow(row);
		}
		{
			// Main: 10000 and 10001
			var row = new Row<Track>("Main", 8, "");
			row.cells.add(new Track(10000, "L"));
			row.cells.add(new Track(10001, "R"));
			src.addRow(row);
		}
		{
			// Group: 12000+index
			var row = new Row<Track>("Group", 9, "Grp");
			for(int i = 0; i < this.mixer.model.groupBus.count; i++) {
				row.cells.add(new Track(i+12000, String.valueOf(i+1)));
			}
			src.addRow(row);
		}
		{
			// Mix: 13000+index
			var row = new Row<Track>("Mix", 10, "Mix");
			for(int i = 0; i < this.mixer.model.mixBus.count; i++) {
				row.cells.add(new Track(i+13000, String.valueOf(i+1)));
			}
			src.addRow(row);
		}
		{
			// FX send: 6000+index
			var row = new Row<Track>("FX Send", 11, "FX Snd");
			for(int i = 0; i < this.mixer.model.fxSendBus.count; i++) {
				row.cells.add(new Track(i+6000, String.valueOf(i+1)));
			}
			src.addRow(row);
		}
		{
			// Matrix: 14000+index, only when present
			var row = new Row<Track>("Matrix", 12, "Mtx");
			for(int i = 0; i < this.mixer.model.matrixBus.count; i++) {
				row.cells.add(new Track(i+14000, String.valueOf(i+1)));
			}
			// Models without a matrix bus get no matrix row.
			if(!row.cells.isEmpty()) src.addRow(row);
		}
		{
			// Monitor: 11000 and 11001
			var row = new Row<Track>("Monitor", 8, "Mon");
			row.cells.add(new Track(11000, "L"));
			row.cells.add(new Track(11001, "R"));
			src.addRow(row);
		}
		// USB, Dante and Oscillator come last, Dante only when present.
		src.addRow(this.sourceGroups.findRow(2));
		if(this.hasDante) src.addRow(this.sourceGroups.findRow(3));
		src.addRow(this.sourceGroups.findRow(4));
		return src;
	}
	@Override
	public final RowSet<Track> getColumns(int id) { return this.sourceGroups; }
	@Override
	public final RowSet<Bounds> getRows() { return this.outputs; }
	@Override
	public final VirtualDevice createEditor(ConsoleBase<?> mixer, MixerSettings data) {
		return new BasicVirtualDevice(mixer, data, 1);
	}
}
