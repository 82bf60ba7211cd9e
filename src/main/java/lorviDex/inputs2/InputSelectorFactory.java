/*
 * Builds the input-selector table model for a mixer device. The columns are the selectable
 * sources: a None cell, fixed-size hardware input families, 16 stereo pairs per insert slot row,
 * mix, matrix and main bus outputs, cue and playback. When the device has an effect chain, the
 * rows are stereo effect input ports. Each port is backed by an integer property that is created
 * from metering and registered with the device connection's dispatcher. The 144 Dante input patch
 * sources are set up the same way and kept on the model.
 */
package lorviDex.inputs2;

import lorviDex.choice.ChoiceOption;
import lorviDex.channel6.TypedStrip;
import lorviDex.effect.EffectNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer25.Dm7Config;
import lorviDex.observe.Property;
import lorviDex.paths3.RackPaths;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;

import java.util.List;

/**
 * Helper for AbstractModel for user selectable input routing
 */

public final class InputSelectorFactory extends TypedStrip<InputSelectorModel, MixerDevice>
{
	public InputSelectorFactory(MixerDevice context)
	{
		super(context);
	}

	public InputSelectorModel createModel()
	{
		// Used only as the path resolver for the premium rows, through a method reference.
		final RackPaths paths = ((MixerDevice)super.channel).settings;
		final InputSelectorModel model = new InputSelectorModel(super.channel);

		// Columns (no source - no target)
		final RowSet<Track> items = new RowSet<>();
		final Row<Track> none = new Row<>("None", 0);
		final Track noneCell = new Track(0, "None");
		// The flag sets this cell apart from real source cells that also use index 0.
		noneCell.isNone = true;
		none.cells.add(noneCell);
		items.addRow(none);

		final Row<Track> omni = new Row<>("Omni", 0x14010);
		// Only the Omni count comes from device configuration. The AES, Dante, USB and PY counts
		// below are fixed at 4, 144, 18 and 64.
		TableModel.fillLabels(omni, "Omni ", ((Dm7Config)((MixerDevice)super.channel).model).channels);
		items.addRow(omni);
		final Row<Track> aes = new Row<>("AES", 0x16010);
		TableModel.fillLabels(aes, "AES ", 4);
		items.addRow(aes);
		final Row<Track> dante = new Row<>("Dante", 0x1A000);
		TableModel.fillLabels(dante, "D ", 144);
		items.addRow(dante);
		final Row<Track> usb = new Row<>("USB", 0x1C000);
		TableModel.fillLabels(usb, "USB ", 18);
		items.addRow(usb);
		final Row<Track> py = new Row<>("PY", 0x2C000);
		TableModel.fillLabels(py, "PY ", 64);
		items.addRow(py);

		// Premium inserts
		final Row<Track> pA = new Row<>("Premium A", 0x66000);
		// Adds 32 cells to the row: 16 left/right pairs.
		addSlotLabels(pA, "a");
		items.addRow(pA);
		final Row<Track> pB = new Row<>("Premium B", 0x66080);
		addSlotLabels(pB, "b");
		items.addRow(pB);
		final Row<Track> pC = new Row<>("Premium C", 0x66100);
		addSlotLabels(pC, "c");
		items.addRow(pC);
		final Row<Track> pD = new Row<>("Premium D", 0x66180);
		addSlotLabels(pD, "d");
		items.addRow(pD);
		final Row<Track> fx = new Row<>("FX", 0x6C000);
		addSlotLabels(fx, "FX");
		items.addRow(fx);

		// Aggregactes
		final Row<Track> mix = new Row<>("Mix", 0x3E000);
		// Cells keep the bus channel's own index, unchanged.
		TableModel.fillMapped(mix, super.channel, ((Dm7Config)((MixerDevice)super.channel).model).mixBus, (col) -> col.index);
		items.addRow(mix);
		final Row<Track> mat = new Row<>("Matrix", 0x40000);
		TableModel.fillMapped(mat, super.channel, ((Dm7Config)((MixerDevice)super.channel).model).matrixBus, (col) -> col.index);
		items.addRow(mat);

		final Row<Track> main = new Row<>("Main", 0x42000);
		// Main channels pack into pairs with each pair at a multiple of 16, so index 3 gives (1 <<
		// 4) + 1 = 17 (0x11).
		TableModel.fillMapped(main, super.channel, ((Dm7Config)((MixerDevice)super.channel).model).mainBus, (col) -> ((col.index/2 << 0x04) + (col.index%2)));
		items.addRow(main);

		final Row<Track> cue = new Row<>("Cue", 0x50000);
		// Uses the same pair layout as Main: the second pair starts at 16.
		cue.cells.add(new Track(0, "Cue A L"));
		cue.cells.add(new Track(1, "Cue A R"));
		cue.cells.add(new Track(16, "Cue B L"));
		cue.cells.add(new Track(17, "Cue B R"));
		items.addRow(cue);

		final Row<Track> playback = new Row<>("Playback", 0x78010);
		playback.cells.add(new Track(0, "PB L"));
		playback.cells.add(new Track(1, "PB R"));
		items.addRow(playback);

		model.items = items;

		// Rows (sources)
		final RowSet<Bounds> stereos = new RowSet<>();
		// Without an effect chain the row set stays empty but is still assigned.
		if(((MixerDevice)super.channel).effects != null)
		{
			// FX port row: slot type 0, rack 0, row index 1. The lambda builds the path from slot
			// j and side k.
			stereos.addRow(buildPortRow(0, 0, 1, (i,j,k)-> "Mixing/EffectRack/Slot," + j +"/InputPort,"+ k +"/Patch/Source"));
			// Premium slot types 3 to 6 become racks 0 to 3 at row indices 2 to 5.
			final int[] slotTypes = new int[] { 3, 4, 5, 6 };
			for(int i = 0; i < 4; i++)
				stereos.addRow(buildPortRow(slotTypes[i], i, i + 2, paths::premiumRackSourcePath));
			// Slot type 1 at row index 6 takes its paths from the GEQ band path with
			// "/Patch/Source" appended.
			stereos.addRow(buildPortRow(1, 0, 6, (i,j,k)-> RackPaths.geqBandPath(j, k) + "/Patch/Source"));
		}
		model.stereoItems = stereos;

		// Dante input patch sources
		final Dispatcher danteBus = super.channel.getConnection();

		// The port count matches the 144 Dante columns above.
		for(int i = 0; i < 144; i++)
		{
			final Property<Integer> source = ((MixerDevice)super.channel).metering.createInt("Setup/DanteNetwork,0/InputPort,"+ i +"/Patch/Source", 0);
			// Handles are added in port order, so handle i belongs to Dante input port i.
			model.sourceHandles.add(source);
			danteBus.register(source);
		}
		return model;
	}

	private Row<Bounds> buildPortRow(int slotType, int rack, int index, PathResolver paths)
	{
		Row<Bounds> row = null;
		// The row label comes from the effect option whose index equals slotType. If several
		// options match, the last one wins.
		for(final ChoiceOption option : ((MixerDevice)super.channel).effects.createItems())
			if(option.index == slotType)
				row = new Row<>((String) option.label, index);

		row.expanded = true;

		final Dispatcher  bus   = super.channel.getConnection();
		final List<EffectNode<?>> instances = ((MixerDevice)super.channel).effects.getModuleList(slotType);
		for(int slot = 0; slot < instances.size(); slot++)
		{
			final EffectNode<?> instance = instances.get(slot);
			// Side 0 gives the left path and side 1 the right path for the same rack and slot.
			final Property<Integer> l = ((MixerDevice)super.channel).metering.createInt(paths.getPath(rack, slot, 0), 0);
			bus.register(l);
			final Property<Integer> r = ((MixerDevice)super.channel).metering.createInt(paths.getPath(rack, slot, 1), 0);
			bus.register(r);
			// Slot numbers shown to the user start at 1, so slot 0 of row "FX" is labelled "FX 1
			// L" and "FX 1 R".
			final String pl = row.name +" "+ (slot + 1);
			final Bounds L = new Bounds(l, null,pl +" L");
			// The span ties the cell to its effect instance and its side (0 is left, 1 is right).
			L.span = new Track.Span(instance, 0);
			row.cells.add(L);
			final Bounds R = new Bounds(r, null, pl +" R");
			R.span = new Track.Span(instance, 1);
			row.cells.add(R);
		}
		return row;
	}

	private static void addSlotLabels(Row<Track> row, String suffix)
	{
		for(int i = 0; i < 16; i++)
		{
			// Each pair sits at i * 16, so i = 2 gives cells 0x20 "a3L" and 0x21 "a3R".
			int idx = i << 0x04;
			row.cells.add(new Track(idx, suffix + (i +1) +"L"));
			row.cells.add(new Track(idx + 1, suffix + (i + 1) +"R"));
		}
	}

	/**
	 * Maps a rack, slot and side (0 or 1) to the property path of one effect input port.
	 */
	interface PathResolver
	{
		String getPath(int rack, int slot, int side);
	}
}
