/*
 * Sets up a 16-channel console. The constructor sets bus widths, some of them from overridable
 * count methods, links inputs and groups to the buses they feed, shares route tables between buses
 * and then calls layout. getBuses lists the buses in a fixed order and leaves out group and matrix
 * when they are empty.
 */
package lorviDex.mixer14;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.TrackFactory;
import lorviDex.colors.MixerTrackFactory;

import java.util.ArrayList;
import java.util.List;

public class Qu16Model extends StereoMixerBase
{
	public Qu16Model()
	{
		// These overridable counts are called from the constructor, so a subclass override runs
		// before that subclass's fields are set; the overrides here return constants.
		inputBus.count = getChannelCount();
		auxBus.count = 3;
		fxReturnBus.count = 4;
		mixBus.count = 4;
		mix.count = 3;
		fxSendBus.count = getFxSendCount();
		group.count = getGroupCount();
		// Clears the links that StereoMixerBase set to groupBus and matrixBus.
		group.link = null;
		matrix.count = getMatrixCount();
		matrix.link = null;
		mainBus.count = 1;
		dcaBus.count = 4;

		inputBus.link(mixBus);
		inputBus.link(mix);
		inputBus.link(group);
		inputBus.link(fxSendBus);

		// The aux and FX return buses get the input bus's routes reference, and the stereo mix and
		// main buses below get the mix bus's routes reference.
		auxBus.routes = inputBus.routes;
		fxReturnBus.routes = inputBus.routes;

		group.link(mixBus);
		group.link(mix);
		group.link(group);
		group.link(fxSendBus);
		group.link(matrix);

		mixBus.link(matrix);

		mix.routes = mixBus.routes;
		mainBus.routes = mixBus.routes;

		layout();
	}

	protected int getChannelCount() 
	{
		return 16;
	}

	protected int getFxSendCount()
	{
		return 2;
	}

	protected int getGroupCount() 
	{
		return 0;
	}

	protected int getMatrixCount() 
	{
		return 0;
	}

	@Override
	public final List<BusRouteConfig> getBuses()
	{
		List<BusRouteConfig> fc = new ArrayList<BusRouteConfig>();

		fc.add(inputBus);
		fc.add(auxBus);
		fc.add(fxReturnBus);
		fc.add(mixBus);
		fc.add(mix);
		if (group.count > 0) fc.add(group);
		fc.add(fxSendBus);
		if (matrix.count > 0) fc.add(matrix);
		fc.add(mainBus);
		fc.add(dcaBus);

		return fc;
	}

	@Override
	public String getLabel() 
	{
		return "qu16";
	}

	@Override
	public final TrackFactory createRouting()
	{
		return new MixerTrackFactory();
	}
}
