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

	@Override
	public int getTotalWidth() 
	{
		return super.getTotalWidth() + sides.count;
	}

	public final ChannelIndexer getIndexer()
	{
		return indexer;
	}

	public abstract int getChannelCount();

	public abstract int getMatrixCount();

	public abstract int getFxSendCount();

	public abstract int getGroupCount();

	public abstract int getMonitorCount();

	public abstract int getSendCount();

	public abstract int getDcaCount();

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
		addChannel(mainBus2, fc);
		addChannel(sides, fc);
		addChannel(dcaBus, fc);
		addChannel(monitor, fc);

		return fc;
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
