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
	 * The linked side channels (the secondary links that sidesEnabled turns on); the same object
	 * as sides. Builders compare a bus with it by reference to give it the reduced linked build.
	 */
	public final BusRouteConfig linkedBus = sides;

	/** The same linked bus under the name the limiter builders use. */
	public final BusRouteConfig linkedChannels = sides;

	// The buses under the names the console code uses. Each is the same object as the bus field
	// of MixerBase / StereoMixerBase it is set from, so counts and routes set through either name
	// are seen through both. They are set after the MixerBase constructor has run, so
	// createRouting() must not use them.

	/** The input channels, the first bus of the layout; the same object as inputBus. */
	public final BusRouteConfig inputs = inputBus;

	/** The mono mixes; the same object as mixBus. */
	public final BusRouteConfig mixes = mixBus;

	/** The stereo mixes, listed right after the mono mixes; the same object as mix. */
	public final BusRouteConfig stereoMixes = mix;

	/** The mono groups, named like inputs and mixes; the same object as groupBus. */
	public final BusRouteConfig groups = groupBus;

	/** The mono main bus, named like inputs and mixes; the same object as mainBus. */
	public final BusRouteConfig mains = mainBus;

	/** The mono FX sends; the same object as fxSendBus. */
	public final BusRouteConfig fxSends = fxSendBus;

	/** The stereo FX sends; the same object as fxSend. */
	public final BusRouteConfig stereoFxSends = fxSend;

	/** The FX returns, stereo; the same object as fxReturnBus. */
	public final BusRouteConfig fxReturns = fxReturnBus;

	/**
	 * The FX returns under the name the FX offset maps use (they address FX returns as pairs); the
	 * same object as fxReturnBus.
	 */
	public final BusRouteConfig fxRoute = fxReturnBus;

	// The same buses again, under the mono/stereo names the processor naming code uses.

	/** The mono inputs; the same object as inputBus. */
	public final BusRouteConfig monoInput = inputBus;

	/**
	 * The input channels under the name the mixer factories use for the route whose processors are
	 * named "... Input Channel NN - Intermediate"; the same object as inputBus.
	 */
	public final BusRouteConfig intermediateRoute = inputBus;

	/** The stereo inputs, listed right after the mono inputs; the same object as auxBus. */
	public final BusRouteConfig stereoInput = auxBus;

	/** The mono mixes (auxes); the same object as mixBus. */
	public final BusRouteConfig monoAux = mixBus;

	/** The stereo mixes (auxes); the same object as mix. */
	public final BusRouteConfig stereoAux = mix;

	/** The mono groups; the same object as groupBus. */
	public final BusRouteConfig monoGroup = groupBus;

	/** The stereo groups; the same object as group. */
	public final BusRouteConfig stereoGroup = group;

	/** The mono FX sends; the same object as fxSendBus. */
	public final BusRouteConfig monoFxSend = fxSendBus;

	/** The stereo FX sends; the same object as fxSend. */
	public final BusRouteConfig stereoFxSend = fxSend;

	/** The FX returns; the same object as fxReturnBus. */
	public final BusRouteConfig fxReturn = fxReturnBus;

	/** The mono matrices; the same object as matrixBus. */
	public final BusRouteConfig monoMatrix = matrixBus;

	/** The stereo matrices; the same object as matrix. */
	public final BusRouteConfig stereoMatrix = matrix;

	/** The first main bus in the layout; the same object as mainBus. */
	public final BusRouteConfig primaryMain = mainBus;

	/** The main bus listed after the primary one; the same object as mainBus2. */
	public final BusRouteConfig secondaryMain = mainBus2;

	/** The DCAs; the same object as dcaBus. */
	public final BusRouteConfig dca = dcaBus;

	// The same buses under the names the processor graph (op table) code uses.

	/** The input channels; the same object as inputBus. */
	public final BusRouteConfig inputChannels = inputBus;

	/** The aux inputs; the same object as auxBus. */
	public final BusRouteConfig auxInputs = auxBus;

	/** The mono mix buses; the same object as mixBus. */
	public final BusRouteConfig mixBuses = mixBus;

	/** The stereo mixes (aux outputs), listed after the mono mixes; the same object as mix. */
	public final BusRouteConfig auxOutputs = mix;

	/** The mono matrices; the same object as matrixBus. */
	public final BusRouteConfig matrixBuses = matrixBus;

	/** The mono groups (subgroups); the same object as groupBus. */
	public final BusRouteConfig subgroupBuses = groupBus;

	/** The mono main bus; the same object as mainBus. */
	public final BusRouteConfig mainMono = mainBus;

	/** The stereo main bus; the same object as mainBus2. */
	public final BusRouteConfig mainStereo = mainBus2;

	/** The monitor buses; the same object as monitor. */
	public final BusRouteConfig monitorBuses = monitor;

	/** The monitor bus under the name the channel spec tables use; the same object as monitor. */
	public final BusRouteConfig monitorBus = monitor;

	@Override
	public int getTotalWidth() 
	{
		return super.getTotalWidth() + sides.count;
	}

	/**
	 * Lays the buses out again once counts or routes have changed, so that every bus gets its new
	 * offset; the same as layout().
	 */
	public final void refresh()
	{
		layout();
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
