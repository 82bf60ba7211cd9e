/*
 * Models a table for choosing the patch source of a console's output ports: eight XLR ports,
 * eighteen USB ports and, on stereo models only, sixteen Dante ports. The constructor builds one
 * SourceChannel per port. Each wraps an integer patch property from the device's metering factory
 * that is also passed to the connection's onRemoved. All of them share channelCodec to split and
 * join group-and-channel patch values. getOptions lists the port groups, getSnapshot pairs the
 * chosen group's channel list with buildTracks, and getColumns returns a shorter source table.
 */
package lorviDex.patching;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.RouteLinker;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.data.AdapterFactory;
import lorviDex.dmconsole.YamahaDmDevice;
import lorviDex.effect2.EffectPlugin;
import lorviDex.observe.Property;
import lorviDex.paths2.DevicePaths;
import lorviDex.state2.ValueObserver;
import lorviDex.util.ArrayUtil;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class SourceSelector
	extends TableModel.AbstractModel
{
	//==============================================================================
	// Properties
	//------------------------------------------------------------------------------
	// Packs a group code (upper bits) and a channel number (lowest 8 bits) into one patch value
	public static final RouteLinker.RouteMapper channelCodec = new RouteLinker.RouteMapper()
	{
		// Splits a patch value into a group and a channel. The group is bits 8 and up, masked to
		// 24 bits so a negative value never gives a negative group; the channel is the low 8 bits.
		// For example, 0x1234 gives group 0x12 and channel 0x34.
		@Override
		public final Pair<Integer, Integer> mapIndex(int index)
		{
			return new Pair<Integer, Integer>((index >> 8) & 0xFFffFF, index & 0xFF);
		}
		
		// Inverse of mapIndex for groups below 2^24 and channels below 256; larger inputs lose
		// their high bits, so group 0x12 with channel 0x134 also gives 0x1234.
		@Override
		public final int mapValue(int groupIndex, int channelIndex)
		{
			return ((groupIndex & 0xFFffFF) << 8) | (channelIndex & 0xFF);
		}
	};
	
	// Properties
	private final List<SourceChannel> xlrChannels   = new ArrayList<>();
	private final List<SourceChannel> usbChannels   = new ArrayList<>();
	/**
	 * Stays empty on non-stereo models, yet getSnapshot still builds a snapshot over it for any
	 * option index other than 0 or 1.
	 */
	private final List<SourceChannel> danteChannels = new ArrayList<>();
	
	/**
	 * Every read of its stereo flag or bus layouts casts device.model to YamahaDmDevice, so the
	 * model must be of that type.
	 */
	private final EffectPlugin device;
		
	//==============================================================================
	// Operations
	//------------------------------------------------------------------------------
	public SourceSelector(EffectPlugin device, DevicePaths paths)
	{
		this.device = device;
		
		AdapterFactory factory = device.metering;

		ValueObserver deviceObserver = device.getConnection();
		
		// Create the channels first
		for (int hostPort = 0;  hostPort < 8;  ++hostPort)
		{
			// XLR paths come from DevicePaths (Omni output ports), while the USB and Dante paths
			// below are written inline. In all three loops each property starts at 0 and is given
			// to the connection's onRemoved before its channel is made.
			Property<Integer> hostChProp = factory.createInt(paths.omniPatchPath(hostPort), 0);
			
			deviceObserver.onRemoved(hostChProp);

			// Names count from 1 while paths count from 0: port 0 is named XLR 1.
			this.xlrChannels.add(new SourceChannel("XLR "+ (hostPort +1), hostChProp, channelCodec));
		}
		
		// Create the channels first
		for (int hostPort = 0;  hostPort < 18;  ++hostPort)
		{
			Property<Integer> hostChProp = factory.createInt(
				"Processing/USBToHost/OutputPort," + hostPort + "/Patch/Source", 0);
			
			deviceObserver.onRemoved(hostChProp);

			this.usbChannels.add(new SourceChannel("USB "+ (hostPort +1), hostChProp, channelCodec));
		}
		
		// The same stereo flag gates the Dante choice in getOptions and the Dante row in both
		// track tables.
		if (((YamahaDmDevice)device.model).stereo)
		{
			// Create the channels first
			for (int hostPort = 0;  hostPort < 16;  ++hostPort)
			{
				Property<Integer> hostChProp = factory.createInt(
					"Processing/Dante/OutputPort," + hostPort + "/Patch/Source", 0);

				deviceObserver.onRemoved(hostChProp);

				this.danteChannels.add(new SourceChannel("Dante "+ (hostPort +1), hostChProp, channelCodec));
			}
		}
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final Snapshot.Option[] getItems()
	{
		return new Snapshot.Option[] {
			new Snapshot.Option(0, "Input")
		};
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final Snapshot.Choice[] getOptions()
	{
		// Choice values 0, 1 and 2 are the option indexes getSnapshot switches on.
		Snapshot.Choice[] options = {
			new Snapshot.Choice("Local XLR", 0),
			new Snapshot.Choice("USB", 1),
		};
		
		if (((YamahaDmDevice)device.model).stereo)
		{
			return ArrayUtil.concat(options, new Snapshot.Choice[] {
				new Snapshot.Choice("Dante", 2)
			});
		}
		else
		{
			return options;
		}
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final Snapshot getSnapshot(int optionIndex)
	{
		// Index 0 is XLR, 1 is USB and anything else is Dante; every branch uses buildTracks for
		// the sources.
		if (optionIndex == 0)
			return buildSnapshot(xlrChannels, this::buildTracks);
		else if (optionIndex == 1)
			return buildSnapshot(usbChannels, this::buildTracks);
		else
			return buildSnapshot(danteChannels, this::buildTracks);
	}

	//------------------------------------------------------------------------------
	@Override
	public final void applyChange(Row<Bounds> inport, Bounds selection, ActionQueue cancelInfo)
	{
	}

	//------------------------------------------------------------------------------
	@Override
	public final void setValue(Binding binding, Object newValue)
	{
	}

	//------------------------------------------------------------------------------
	@Override
	public final RowSet<Track> getColumns(int rowIndex)
	{
		// Builds a fresh table on each call: None, Local In 1 to 16, USB 1 to 18, Player, FX and,
		// on stereo models, Dante.
		final RowSet<Track> columns = new RowSet<Track>();

		{
			Row<Track> noneRow = new Row<Track>("None", 0);
			Track none = new Track(0, "None");
			none.isNone = true;
			noneRow.cells.add(none);
			columns.addRow(noneRow);
		}
		
		{
			Row<Track> local = new Row<Track>("Local", 81920);
			columns.addRow(local);

			for (int c = 0; c < 16; ++c)
			{
				local.cells.add(new Track(c, "In "+ (c+1)));
			}
		}
		
		{
			Row<Track> usb = new Row<Track>("USB", 90112);
			columns.addRow(usb);

			// id rises with c, so USB track ids run 0 to 17 while labels run 1 to 18.
			for (int c = 0, id = 0; c < 18; ++c)
			{
				usb.cells.add(new Track(id++, "USB "+ (c+1)));
			}
		}

		columns.addRow(createPlayerRow());
		columns.addRow(createFxRow());

		if (((YamahaDmDevice)device.model).stereo)
		{
			columns.addRow(createDanteRow());
		}

		return columns;
	}

	//------------------------------------------------------------------------------
	@Override
	public final RowSet<Bounds> getRows()
	{
		return null;
	}
	
	//------------------------------------------------------------------------------
	private RowSet<Track> buildTracks()
	{
		// Builds the source table paired with every snapshot: Off, mix, main and matrix outputs,
		// monitor and cue pairs, the oscillator and channel direct outs. Then come USB with bare
		// number labels and the same Player, FX and Dante rows as getColumns.
		final RowSet<Track> columns = new RowSet<Track>();

		{
			Row<Track> offRow;
			(offRow = new Row<Track>("Off", 0)).cells.add(new Track(0, "Off"));
			columns.addRow(offRow);
		}
		
		{
			Row<Track> mix = new Row<Track>("Mix out", 270336, "Mix");
			columns.addRow(mix);
			
			// This row's cells come from fillPlain over the model's mixBus, with each entry's
			// index as id; the main, matrix and direct out rows follow the same pattern with their
			// own buses.
			TableModel.fillPlain(mix, device, ((YamahaDmDevice)device.model).mixBus, r -> r.index);
		}
		
		{
			Row<Track> main = new Row<Track>("Main out", 286720, "Main");
			columns.addRow(main);
			
			TableModel.fillPlain(main, device, ((YamahaDmDevice)device.model).mainBus, r -> r.index);
		}
		
		{
			Row<Track> matrix = new Row<Track>("Matrix out", 278528, "Mtx");
			columns.addRow(matrix);
			
			TableModel.fillPlain(matrix, device, ((YamahaDmDevice)device.model).matrixBus, r -> r.index);
		}
		
		{
			Row<Track> monitor = new Row<Track>("Monitor out", 335872, "Mon");
			monitor.cells.add(new Track(0, "L"));
			monitor.cells.add(new Track(1, "R"));
			columns.addRow(monitor);
		}
		
		{
			Row<Track> cue = new Row<Track>("Cue out", 327680, "Cue");
			cue.cells.add(new Track(0, "L"));
			cue.cells.add(new Track(1, "R"));
			columns.addRow(cue);
		}
		
		{
			Row<Track> osc = new Row<Track>("Osc", 344064, "Osc");
			osc.cells.add(new Track(0, ""));
			columns.addRow(osc);
		}
		
		{
			Row<Track> direct = new Row<Track>("Direct out", 81920, "Ch");
			columns.addRow(direct);

			TableModel.fillPlain(direct, device, ((YamahaDmDevice)device.model).inputBus, r -> r.index);
		}

		{
			Row<Track> usb = new Row<Track>("USB", 90112, "USB");
			
			for (int c = 0;  c < 18;  ++c)
			{
				usb.cells.add(new Track(c, String.valueOf(c+1)));
			}
			columns.addRow(usb);
		}

		// Built by the shared static helpers, so both tables carry identical Player, FX and Dante
		// rows.
		columns.addRow(createPlayerRow());
		columns.addRow(createFxRow());
		
		if (((YamahaDmDevice)device.model).stereo)
		{
			columns.addRow(createDanteRow());
		}
		
		return columns;
	}

	//------------------------------------------------------------------------------
	private static Row<Track> createDanteRow()
	{
		Row<Track> dante = new Row<Track>("Dante", 98304);
		
		for (int c = 0; c < 16; ++c)
		{
			// Dante track ids run 0 to 15, labelled 1 to 16.
			dante.cells.add(new Track(c, String.valueOf(c+1)));
		}
		
		return dante;
	}

	//------------------------------------------------------------------------------
	private static Row<Track> createPlayerRow()
	{
		Row<Track> player = new Row<Track>("Player", 491520);
		player.cells.add(new Track(0, "PB L"));
		player.cells.add(new Track(1, "PB R"));
		return player;
	}

	//------------------------------------------------------------------------------
	private static Row<Track> createFxRow()
	{
		Row<Track> fx = new Row<Track>("FX", 409600);

		for (int c = 0;  c < 2;  ++c)
		{
			String name = "FX" + (c+1);
			// Each FX unit starts its ids at c << 4 and takes the first two for L and R: FX1 gets
			// 0 and 1, FX2 gets 16 and 17.
			int ch = c << 4;
			
			fx.cells.add(new Track(ch++, name + " L"));
			fx.cells.add(new Track(ch++, name + " R"));
		}
		
		return fx;
	}
}
