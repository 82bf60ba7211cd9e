/*
 * Models output routing for the console as a table. The constructor sizes three lists of output
 * Bounds from the mixer layout and builds one fixed Local column set. It also builds the source
 * rows Analog (1), Bluetooth (21) and SD/USB (2), whose RouteItems each get an int property from
 * host metering that the item also listens to. getOptions names the pages, and getSnapshot pairs a
 * page's output list with a method that builds its option rows. SourceListener turns a channel's
 * source change into a write of 0x1700 plus the channel's route index on the matching RouteItem,
 * found through resolveRoute, while setRouteValues stores an incoming group and source into a
 * Bounds.
 */
package lorviDex.routing5;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Track;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.cqmix.CqMixerLayout;
import lorviDex.devices.VirtualDevice;
import lorviDex.console6.EffectsModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.reader.DeviceText;
import lorviDex.usersettings.MixerSettings;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class OutputRouting extends TableModel.AbstractModel {

	/**
	 * Consecutive entries form pairs: RoutingController links entry i with entry i+1, and the
	 * count is always even because the constructor adds numBanks << 1 entries.
	 */
	public final List<Bounds> stereoPairs = new ArrayList<>();
	public final List<Bounds> altOutputs = new ArrayList<>();
	public final List<Bounds> phoneOutputs = new ArrayList<>();
	public final List<Bounds> extraOutputs = new ArrayList<>();

	protected final RowSet<RouteItem> sources;

	private final RowSet<Track> localRoot;
	final ConsoleBase<?> host;

	public OutputRouting(final EffectsModule host, final DeviceText formatter) {
		this.host = host;

		// With numBanks 4 this adds 8 Bounds, created with 0x1410 to 0x1417 and labelled "17" to
		// "24".
		for (int i = 0; i < ((CqMixerLayout) host.model).numBanks << 1; ++i)
			stereoPairs.add(Bounds.create(0x1410 + i, String.valueOf(i + 0x11)));

		// Labels run "ALT A", "ALT B" and so on, one per layout channel.
		for (int k = 0; k < ((CqMixerLayout) host.model).numChannels; k++)
			altOutputs.add(Bounds.create(0x131E + k, "ALT " + (char) (0x41 + k)));

		// Each phones output gets two Bounds, L then R; phones 2 (k 1) gets 0x1312 and 0x1313.
		for (int k = 0; k < ((CqMixerLayout) host.model).phones.count; k++) {
			phoneOutputs.add(Bounds.create(0x1310 + (k << 1), "Phones " + (k + 1) + " L"));
			phoneOutputs.add(Bounds.create(0x1311 + (k << 1), "Phones " + (k + 1) + " R"));
		}

		// Every page shares this one column set; getColumns returns it whatever the option.
		final RowSet<Track> roots = new RowSet<>();
		{
			final var local = new Row<Track>("Local", 0);
			final var analog = new Track(0, "Analog");
			analog.frozen = true;
			local.cells.add(analog);
			final var media = new Track(1, "SD/USB");
			media.frozen = true;
			local.cells.add(media);
			roots.addRow(local);
		}
		localRoot = roots;

		sources = new RowSet<>();

		// Row indices 1, 21 and 2 are the group values resolveRoute returns and SourceListener
		// matches against row.index, so the two must stay in step.
		final var ain = new Row<RouteItem>("Analog", 1);
		sources.addRow(ain);
		for (int k = 0; k < 16; k++)
			ain.cells.add(new RouteItem(k, "XLR " + (k + 1)));
		// Cell indices 24 to 27 are what resolveRoute yields on row 1 for FX-type channels: 0x18
		// plus the offset doubled.
		ain.cells.add(new RouteItem(24, "St1 L"));
		ain.cells.add(new RouteItem(25, "St1 R"));
		ain.cells.add(new RouteItem(26, "St2 L"));
		ain.cells.add(new RouteItem(27, "St2 R"));

		final var blue = new Row<RouteItem>("Bluetooth", 21, "BT");
		blue.cells.add(new RouteItem(0, "L"));
		blue.cells.add(new RouteItem(1, "R"));
		sources.addRow(blue);

		final var usb = new Row<RouteItem>("SD/USB", 2, "D");
		sources.addRow(usb);
		for (int k = 0; k < 24; k++)
			usb.cells.add(new RouteItem(k, String.valueOf(k + 1)));

		// Each item gets its console and row so RouteItem.dataChanged can search channels and call
		// channelDefaults for its row; its property is named from the item and row indices.
		for (final Row<RouteItem> row : sources) {
			for (final RouteItem item : row.cells) {
				item.console = host;
				item.group = row;
				item.valueControl = host.metering.createInt(formatter.formatTriple(0x90D, item.index, row.index), 0);
				item.valueControl.addListener(item);
				host.getConnection().onRemoved(item.valueControl);
			}
		}

		// Channels whose config has no bindings get no listener, so their source changes never
		// reach a RouteItem.
		for (final Channel chn : host.channels) {
			final Binding[] bindings = chn.config.getBindings();
			if (bindings.length != 0) {
				bindings[0].getStart().addListener(new SourceListener(chn));
			}
		}
	}

	/**
	 * Writes the end before the start, so listeners on start read the new end, and both use a null
	 * origin, which origin-checking listeners such as PairSync skip. Example: group 8 with source
	 * 3 stores end 7 and start 0x80000003.
	 */
	public static void setRouteValues(final Bounds bounds, int group, int source) {
		// these groups are folded into the preceding one with the high bit set
		if (group == 8 || group == 15 || group == 12) {
			source |= 0x80000000;
			--group;
		}

		bounds.getEnd().setValue(group, null);
		bounds.getStart().setValue(source, null);
	}

	final class SourceListener implements DataListener {
		final Channel channel;

		SourceListener(Channel channel) {
			this.channel = channel;
		}

		@Override
		public final void dataChanged(final Object newValue, final Object origin) {
			final int chnIdx = (Integer) newValue;
			if (origin != null) {
				final Pair<Integer, Integer> route = resolveRoute(channel, chnIdx, host);
				for (final Row<?> row : sources) {
					if (row.index == route.first) {
						for (final Object cell : row.cells) {
							final RouteItem item = (RouteItem) cell;
							if (item.index == route.second) {
								RouteItem.resetLevel(channel);
								final int channelId = channel.routeInfo.index + 0x1700;
								item.valueControl.setValue(channelId, item);
								return;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final RowSet<Bounds> getRows() {
		return null;
	}

	@Override
	public final Snapshot.Option[] getItems() {
		return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
	}

	@Override
	public final Snapshot.Choice[] getOptions() {
		List<Snapshot.Choice> items = new ArrayList<>(1);
		items.add(new Snapshot.Choice("USB/SD", 0));
		if (!altOutputs.isEmpty())
			items.add(new Snapshot.Choice("Alt Out", 2));
		if (!phoneOutputs.isEmpty())
			items.add(new Snapshot.Choice("Headphone", 1));
		return items.toArray(new Snapshot.Choice[0]);
	}

	@Override
	public final RowSet<Track> getColumns(final int opt) {
		return this.localRoot;
	}

	@Override
	public final Snapshot getSnapshot(final int opt) {
		final Snapshot snapshot;

		// Each page pairs an output list with a method that builds its option rows; an unknown
		// option yields null.
		switch (opt) {
		case 0:
			snapshot = buildSnapshot(stereoPairs, this::getFxOptions);
			break;
		case 1:
			snapshot = buildSnapshot(phoneOutputs, this::getSendTargets);
			break;
		case 2:
			snapshot = buildSnapshot(altOutputs, this::getChannelOptions);
			break;
		default:
			snapshot = null;
			break;
		}

		return snapshot;
	}

	/**
	 * Analog (1) and Bluetooth (21) sources default to end 0 and start 0, and any other group
	 * defaults to start 1; RouteItem applies these to a channel's first binding.
	 */
	public static Pair<Integer, Integer> channelDefaults(final int groupIndex) {
		final int m, o;
		switch (groupIndex) {
		case 1:
		case 21:
			m = 0;
			o = 0;
			break;
		default:
			m = 0;
			o = 1;
			break;
		}
		return new Pair<>(m, o);
	}

	@Override
	public final void setValue(final Binding binding, final Object value) {
	}

	@Override
	public final void applyChange(final Row<Bounds> row, final Bounds cell, final ActionQueue batch) {
	}

	@Override
	public final VirtualDevice createEditor(final ConsoleBase<?> mixer, final MixerSettings settings) {
		return null;
	}

	public final RowSet<Track> getChannelOptions() {
		return buildMixOptions(0);
	}

	public final RowSet<Track> getSendTargets() {
		return buildMixOptions(0x39);
	}

	/**
	 * The value listenIndex is the left "Listen" index; the right one is the same value with bit 31 set,
	 * matching the folded-group form used by setRouteValues.
	 */
	private RowSet<Track> buildMixOptions(final int listenIndex) {
		// Rows come out in a fixed order: None (index 0) with a single cell 0, then Mixes (7)
		// filled from the mix bus and then the main bus, then Listen (11).
		final RowSet<Track> ret = new RowSet<>();

		{
			final var noneRow = new Row<Track>("None", 0);
			noneRow.cells.add(new Track(0, "None"));
			ret.addRow(noneRow);
		}

		{
			final var mixRow = new Row<Track>("Mixes", 7, "Mix");
			ret.addRow(mixRow);
			addMixRoutes(mixRow, host, host.model.mixBus);
			addMixRoutes(mixRow, host, host.model.mainBus);
		}

		{
			final List<Track> listenCells;
			final var listenRow = new Row<Track>("Listen", 11, "");
			listenCells = listenRow.cells;
			listenCells.add(new Track(listenIndex, "L"));
			listenCells.add(new Track(listenIndex | 0x80000000, "R"));
			ret.addRow(listenRow);
		}

		return ret;
	}

	/**
	 * Builds a new set on every call, and PairSync.findSlot calls it at each step. Row 7 takes the
	 * mix and main buses plus the aux bus limited to two channels; row 14 takes FX returns keyed
	 * by channel index, with bit 31 set for side 1.
	 */
	public final RowSet<Track> getFxOptions() {
		final RowSet<Track> ret = new RowSet<>();

		{
			final var row = new Row<Track>("Ch out", 7, "Mix");
			ret.addRow(row);
			addMixRoutes(row, host, host.model.mixBus);
			addMixRoutes(row, host, host.model.mainBus);
			// The count of 2 is set on this new BusRouteConfig object, not on the object that
			// host.model.auxBus refers to.
			final var auxBuses = new BusRouteConfig(host.model.auxBus);
			auxBuses.count = 2;
			addMixRoutes(row, host, auxBuses);
		}

		{
			final var row = new Row<Track>("FX Rtn", 14, "FX");
			ret.addRow(row);
			TableModel.fillPlain(row, host, host.model.fxReturnBus, channel -> {
				int id = channel.index;
				if (channel.side == 1)
					id |= 0x80000000;
				return id;
			});
		}

		return ret;
	}

	/**
	 * Each cell's id is the route index of the channel's cell, with bit 31 set for side 1, so a
	 * stereo channel gives a left id and the same id with the high bit.
	 */
	private static void addMixRoutes(final Row<Track> row, final ConsoleBase<?> console, final BusRouteConfig bus) {
		TableModel.fillPlain(row, console, bus, channel -> {
			int id = channel.cell.routeInfo.index;
			if (channel.side == 1)
				id |= 0x80000000;
			return id;
		});
	}

	/**
	 * Returns (row, cell) for a channel's source choice: chnIdx 0 picks row 1, chnIdx 1 picks row
	 * 2 and any other value picks row 0. The cell starts as the channel's route index and changes
	 * only for buses of type 1.
	 */
	public static Pair<Integer, Integer> resolveRoute(final Channel channel, final int chnIdx, final ConsoleBase<?> console) {
		final boolean fx;
		int row = 0, cell = channel.routeInfo.index;

		fx = channel.routeInfo.bus.type == 1;
		// offset is the channel's position within its own bus.
		final int offset = channel.routeInfo.index - channel.routeInfo.bus.offset;

		final boolean isLast;
		// isLast is true only for the last channel in its bus.
		isLast = offset == channel.routeInfo.bus.count - 1;

		if (chnIdx == 0) {
			row = 1;
			// The last FX channel maps to Bluetooth L (21, 0); the others map to stereo input
			// cells, where offset 0 gives 24 and offset 1 gives 26.
			if (fx) {
				if (isLast) {
					row = 21;
					cell = 0;
				} else {
					row = 1;
					cell = 0x18 + (offset << 1);
				}
			}
		} else if (chnIdx == 1) {
			row = 2;
			if (fx) {
				// count the hidden aux channels before this one
				int decrement = 0;
				// Counts only the aux channels before this one; if the channel is not in the aux
				// bus, every hidden aux channel is counted.
				for (int k = 0; k < console.model.auxBus.count; k++) {
					final Channel chn = console.channels[console.model.auxBus.offset + k];
					if (chn == channel)
						break;
					if (!chn.isVisible())
						++decrement;
				}
				// Shift binds looser than minus, so this is count + ((offset - decrement) * 2).
				// With 16 inputs, offset 3 and one hidden aux channel before it, the cell is 20.
				cell = console.model.inputBus.count + (offset - decrement << 1);
			}
		}

		return new Pair<>(row, cell);
	}

}
