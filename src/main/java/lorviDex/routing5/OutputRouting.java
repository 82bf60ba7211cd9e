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

	public final List<Bounds> stereoPairs = new ArrayList<>();
	public final List<Bounds> altOutputs = new ArrayList<>();
	public final List<Bounds> phoneOutputs = new ArrayList<>();
	public final List<Bounds> extraOutputs = new ArrayList<>();

	protected final RowSet<RouteItem> sources;

	private final RowSet<Track> localRoot;
	final ConsoleBase<?> host;

	public OutputRouting(final EffectsModule host, final DeviceText formatter) {
		this.host = host;

		// Two stereo-pair outputs per bank, at consecutive addresses from 0x1410; labels start at
		// "17" because 0x11 is 17, so i = 0 gives "17" and i = 1 gives "18".
		for (int i = 0; i < ((CqMixerLayout) host.model).numBanks << 1; ++i)
			stereoPairs.add(Bounds.create(0x1410 + i, String.valueOf(i + 0x11)));

		for (int k = 0; k < ((CqMixerLayout) host.model).numChannels; k++)
			altOutputs.add(Bounds.create(0x131E + k, "ALT " + (char) (0x41 + k)));

		// Each headphone output takes an L/R pair of addresses: k = 1 gives 0x1312 and 0x1313.
		for (int k = 0; k < ((CqMixerLayout) host.model).phones.count; k++) {
			phoneOutputs.add(Bounds.create(0x1310 + (k << 1), "Phones " + (k + 1) + " L"));
			phoneOutputs.add(Bounds.create(0x1311 + (k << 1), "Phones " + (k + 1) + " R"));
		}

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

		final var ain = new Row<RouteItem>("Analog", 1);
		sources.addRow(ain);
		for (int k = 0; k < 16; k++)
			ain.cells.add(new RouteItem(k, "XLR " + (k + 1)));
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

		// Each source gets a metering property addressed by its own index and its row index, and
		// listens to that property so a routed channel id can be applied back to the channel.
		for (final Row<RouteItem> b : sources) {
			for (final RouteItem p : b.cells) {
				p.console = host;
				p.group = b;
				p.valueControl = host.metering.createInt(formatter.formatTriple(0x90D, p.index, b.index), 0);
				p.valueControl.addListener(p);
				host.getConnection().onRemoved(p.valueControl);
			}
		}

		// Only channels with at least one binding are watched; the first binding's start drives
		// the source lookup.
		for (final Channel chn : host.channels) {
			final Binding[] bindings = chn.config.getBindings();
			if (bindings.length != 0) {
				bindings[0].getStart().addListener(new SourceListener(chn));
			}
		}
	}

	/**
	 * Writes the group to the end property and the source to the start property, in that order.
	 */
	public static void setRouteValues(final Bounds p, int e, int s) {
		// these groups are folded into the preceding one with the high bit set
		if (e == 8 || e == 15 || e == 12) {
			s |= 0x80000000;
			--e;
		}

		p.getEnd().setValue(e, null);
		p.getStart().setValue(s, null);
	}

	/**
	 * When a channel's input selection changes, finds the matching source cell and writes the
	 * channel's id plus 0x1700 into its metering property.
	 */
	final class SourceListener implements DataListener {
		final Channel channel;

		SourceListener(Channel channel) {
			this.channel = channel;
		}

		@Override
		public final void dataChanged(final Object p4, final Object p5) {
			final int chnIdx = (Integer) p4;
			// A null second argument ends the update with no change.
			if (p5 != null) {
				final Pair<Integer, Integer> route = resolveRoute(channel, chnIdx, host);
				for (final Row<?> b : sources) {
					if (b.index == route.first) {
						for (final Object res : b.cells) {
							final RouteItem p = (RouteItem) res;
							if (p.index == route.second) {
								RouteItem.resetLevel(channel);
								final int val1 = channel.routeInfo.index + 0x1700;
								p.valueControl.setValue(val1, p);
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

		switch (opt) {
		case 0:
			// The option numbers match getOptions: 0 is USB/SD, 1 is Headphone, 2 is Alt Out; any
			// other value returns null.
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
	 * Groups 1 and 21 give (0, 0); every other group gives (0, 1).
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
	public final void applyChange(final Row<Bounds> rowGroup, final Bounds ch, final ActionQueue midiActions) {
	}

	@Override
	public final VirtualDevice createEditor(final ConsoleBase<?> e, final MixerSettings settings) {
		return null;
	}

	public final RowSet<Track> getChannelOptions() {
		return buildMixOptions(0);
	}

	public final RowSet<Track> getSendTargets() {
		return buildMixOptions(0x39);
	}

	/**
	 * The value e is the left "Listen" index; the right one is the same value with bit 31 set,
	 * matching the folded-group form used by setRouteValues.
	 */
	private RowSet<Track> buildMixOptions(final int e) {
		final RowSet<Track> ret = new RowSet<>();

		{
			final var p = new Row<Track>("None", 0);
			p.cells.add(new Track(0, "None"));
			ret.addRow(p);
		}

		{
			final var g = new Row<Track>("Mixes", 7, "Mix");
			ret.addRow(g);
			addMixRoutes(g, host, host.model.mixBus);
			addMixRoutes(g, host, host.model.mainBus);
		}

		{
			final List<Track> w;
			final var z = new Row<Track>("Listen", 11, "");
			w = z.cells;
			w.add(new Track(e, "L"));
			w.add(new Track(e | 0x80000000, "R"));
			ret.addRow(z);
		}

		return ret;
	}

	public final RowSet<Track> getFxOptions() {
		final RowSet<Track> ret = new RowSet<>();

		{
			final var f = new Row<Track>("Ch out", 7, "Mix");
			ret.addRow(f);
			addMixRoutes(f, host, host.model.mixBus);
			addMixRoutes(f, host, host.model.mainBus);
			// Only the first two aux buses are offered as channel outputs.
			final var yy = new BusRouteConfig(host.model.auxBus);
			yy.count = 2;
			addMixRoutes(f, host, yy);
		}

		{
			final var f = new Row<Track>("FX Rtn", 14, "FX");
			ret.addRow(f);
			// Bit 31 marks the right side of an FX return, following the same rule as the mix
			// routes.
			TableModel.fillPlain(f, host, host.model.fxReturnBus, b -> {
				int ret2 = b.index;
				if (b.side == 1)
					ret2 |= 0x80000000;
				return ret2;
			});
		}

		return ret;
	}

	private static void addMixRoutes(final Row<Track> leaves, final ConsoleBase<?> e, final BusRouteConfig rs) {
		TableModel.fillPlain(leaves, e, rs, b -> {
			int ret = b.cell.routeInfo.index;
			if (b.side == 1)
				ret |= 0x80000000;
			return ret;
		});
	}

	/**
	 * Returns (source row index, cell index) for the channel's input: chnIdx 0 selects the analog
	 * row, 1 selects SD/USB, and anything else gives row 0.
	 */
	public static Pair<Integer, Integer> resolveRoute(final Channel channel, final int chnIdx, final ConsoleBase<?> syl) {
		final boolean fx;
		int a = 0, b = channel.routeInfo.index;

		fx = channel.routeInfo.bus.type == 1;
		final int offset = channel.routeInfo.index - channel.routeInfo.bus.offset;

		final boolean cz;
		// cz is true only for the last channel in its bus.
		cz = offset == channel.routeInfo.bus.count - 1;

		if (chnIdx == 0) {
			a = 1;
			// For FX-type buses, the last channel maps to Bluetooth cell 0. The others map to
			// stereo analog pairs from 24 upward, so offset 1 gives 26.
			if (fx) {
				if (cz) {
					a = 21;
					b = 0;
				} else {
					a = 1;
					b = 0x18 + (offset << 1);
				}
			}
		} else if (chnIdx == 1) {
			a = 2;
			if (fx) {
				// count the hidden aux channels before this one
				int decrement = 0;
				for (int k = 0; k < syl.model.auxBus.count; k++) {
					final Channel chn = syl.channels[syl.model.auxBus.offset + k];
					if (chn == channel)
						break;
					if (!chn.isVisible())
						++decrement;
				}
				// USB slots follow the input bus count, two per visible aux channel; for example
				// 16 inputs and offset 2 with one hidden aux before it gives 16 + 2 = 18.
				b = syl.model.inputBus.count + (offset - decrement << 1);
			}
		}

		return new Pair<>(a, b);
	}

}
