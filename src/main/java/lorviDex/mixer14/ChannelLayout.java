package lorviDex.mixer14;

import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus layout with an indexer; the order of getBuses is the bank order the indexer counts offsets
 * over.
 */
public abstract class ChannelLayout extends StereoMixerBase
{
	protected ChannelIndexer indexer;

	public final BusRouteConfig sides = new BusRouteConfig("Sides", "sLR", 6, true);

	public boolean sidesEnabled = false;

	/**
	 * The bus whose channel names the offset maps keep in their insert area, and the bus whose
	 * names they keep in their send area. Nothing in the tree names them, so they take the plain
	 * form: the input bus and the FX send bus, the buses of those names.
	 */
	public BusRouteConfig insertRoute = inputBus;
	public BusRouteConfig sendRoute = fxSendBus;

	/**
	 * The bus whose records follow the FX returns in the routing tables (sharing their row), and
	 * the extra channels after it. Nothing in the tree names them, so they take the plain form:
	 * the main bus, which the track routing writes as its main group, and the side
	 * channels, the layout's extra main channels.
	 */
	public BusRouteConfig busRoute = mainBus;
	public BusRouteConfig extraRoute = sides;

	/**
	 * The buses the model consoles build apart: the primary one on compact channels, the side
	 * channels (as the other channel builders build them reduced), and the secondary one, which no
	 * model names, so it stays null.
	 */
	public BusRouteConfig primaryBus = sides;
	public BusRouteConfig secondaryBus;

	/**
	 * The kinds (bus types) of the buses whose meters the metering runtime reads bus by bus
	 * (meter.MeterRouting). Nothing names them: the output buses that no other meter
	 * block reads, aux 1, mix 4, group 5, main 6 and matrix 7; the inputs and FX returns (0, 3) and
	 * the FX sends (2) have blocks of their own, and the DCAs (8) carry no signal.
	 */
	public int[] meteredKinds = {1, 4, 5, 6, 7};

	/** Whether the main bus and the stereo main are one combined main; set by models that combine them. */
	public boolean mainsCombined = false;

	/**
	 * Stereo monitor buses; they sit after the mono monitors (their parent) and take two ports
	 * each. Models with stereo monitors set the count.
	 */
	public final BusRouteConfig stereoMonitors = new BusRouteConfig("St Monitor", "StMon", -1, true);

	{
		stereoMonitors.parent = monitor;
	}

	/** The mono monitor buses, under the name the input routing reads them by. */
	public final BusRouteConfig monitors = monitor;

	/** The aux bus, under the name the input routing reads it by. */
	public final BusRouteConfig aux = auxBus;

	/**
	 * The buses console2.StateUpdater reads the level, delay and gain blocks of a console by, under
	 * its names. Nothing names them: outputs are the stereo inputs (the aux bus, two
	 * values per channel after the mono inputs); faders, pans, sends and auxSends are the buses the
	 * blocks do not name otherwise, in the layout's order, mono and stereo as the blocks read them
	 * (one value per channel, then two): the FX returns, the stereo mixes, the main and the stereo
	 * main.
	 */
	public final BusRouteConfig outputs = auxBus;
	public final BusRouteConfig faders = fxReturnBus;
	public final BusRouteConfig pans = mix;
	public final BusRouteConfig sends = mainBus;
	public final BusRouteConfig auxSends = stereoMainBus;

	/**
	 * Source buses the input routing lists (playback, summing and future inputs), the centre or
	 * mono main and the returns after the FX returns. No layout in the tree gives them, so they
	 * are empty buses that the layout does not list; a model that has them sets their counts.
	 */
	public final BusRouteConfig playback = new BusRouteConfig("Playback", "Play", -1);
	public final BusRouteConfig summing = new BusRouteConfig("Summing", "Sum", -1);
	public final BusRouteConfig future = new BusRouteConfig("Future", "Fut", -1);
	public final BusRouteConfig centerMono = new BusRouteConfig("C/M", "CM", 6);
	public final BusRouteConfig extraReturns = new BusRouteConfig("Extra Return", "ExRet", 3);

	@Override
	public int getTotalWidth() 
	{
		return super.getTotalWidth() + sides.count;
	}

	public final ChannelIndexer getIndexer()
	{
		return indexer;
	}

	// The four counts below are the widths of the buses they describe, as in the Qu models, where
	// the same counts set those widths.

	/** Number of input channels in the layout: the width of the input bus. */
	public int getChannelCount()
	{
		return inputBus.count;
	}

	/**
	 * The mix number where the mono mixes end; the stereo mixes are numbered from one past it.
	 * By default the width of the mono mix bus.
	 */
	public int monoMixLimit()
	{
		return mixBus.count;
	}

	/** Number of stereo matrices: the width of the stereo matrix bus. */
	public int getMatrixCount()
	{
		return matrix.count;
	}

	/** Number of mono FX sends: the width of the FX send bus. */
	public int getFxSendCount()
	{
		return fxSendBus.count;
	}

	public abstract int getGroupCount();

	public abstract int getMonitorCount();

	public abstract int getSendCount();

	/** Number of DCAs: the width of the DCA bus. */
	public int getDcaCount()
	{
		return dcaBus.count;
	}

	/** Number of input channels of the console model. */
	public abstract int getInputCount();

	/** Number of physical outputs of the console model. */
	public abstract int getOutputCount();

	/** Number of effect slots of the console model. */
	public abstract int getFxCount();

	/** Number of main buses of the console model. */
	public abstract int getBusCount();

	@Override
	public final List<BusRouteConfig> getBuses() 
	{
		final List<BusRouteConfig> fc = new ArrayList<BusRouteConfig>();

		// The input bus is always listed, even at width zero; every other bus is skipped when
		// empty.
		fc.add(inputBus);
		addChannel(auxBus, fc);
		// Hook for subclasses: FX returns go right after the aux bus unless this is overridden.
		addSideChannels(fc);
		addChannel(mixBus, fc);
		addChannel(mix, fc);
		addChannel(groupBus, fc);
		addChannel(group, fc);
		// Hook: the FX send sections sit between the groups and the matrices by default.
		addSectionChannels(fc);
		addChannel(matrixBus, fc);
		addChannel(matrix, fc);
		addChannel(mainBus, fc);
		addChannel(stereoMainBus, fc);
		addChannel(sides, fc);
		addChannel(dcaBus, fc);
		addChannel(monitor, fc);

		return fc;
	}

	// The three values below place the rack routing tables (rackrouting.PortRouting and
	// AuxRouting). Nothing in the program gives those tables' sizes, so they take the plainest
	// form the layout's own counts give: one mode entry per DCA after the DCA levels, one matrix
	// entry per group for each source, and two per group for the wide (type 4) buses.

	/** Distance of the mode entries from the level entries of a port table: the number of DCAs. */
	public int portOffset()
	{
		return getDcaCount();
	}

	/**
	 * Entries one instance takes in the raw and index tables of the offset maps (layouts2). Nothing
	 * gives those tables' sizes, so they take the plainest form the layout gives: one
	 * entry per channel of the layout.
	 */
	public int stepBlockSize()
	{
		return getTotalWidth();
	}

	/** Entries one instance takes in the index table of the offset maps: see {@link #stepBlockSize()}. */
	public int indexBlockSize()
	{
		return getTotalWidth();
	}

	/** Entries each channel takes in a matrix table: one per group. */
	public int groupStride()
	{
		return getGroupCount();
	}

	/** Entries each channel of a wide (type 4) bus takes in a matrix table: two per group. */
	public int wideGroupStride()
	{
		return 2 * getGroupCount();
	}

	/** The layout's buses ({@link #getBuses()}), to pick from by kind. */
	public final Routes routes()
	{
		return new Routes(getBuses());
	}

	/** A list of buses to pick from by kind. */
	public static final class Routes
	{
		private final List<BusRouteConfig> buses;

		Routes(final List<BusRouteConfig> buses)
		{
			this.buses = buses;
		}

		/** The buses whose type is one of the kinds, in list order. */
		public List<BusRouteConfig> select(final int[] kinds)
		{
			final List<BusRouteConfig> selected = new ArrayList<BusRouteConfig>();
			for (final BusRouteConfig bus : buses)
				for (final int kind : kinds)
					if (bus.type == kind)
						selected.add(bus);
			return selected;
		}
	}

	public void addSideChannels(final List<BusRouteConfig> fc) 
	{
		addChannel(fxReturnBus, fc);
	}

	public void addSectionChannels(final List<BusRouteConfig> fc) 
	{
		addChannel(fxSendBus, fc);
		addChannel(fxSend, fc);
	}

	/** Adds the bus only if it has any channels. */
	protected static void addChannel(final BusRouteConfig channel, final List<BusRouteConfig> fc) 
	{
		if (channel.count != 0)
			fc.add(channel);
	}
}
