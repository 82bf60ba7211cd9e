/*
 * Adds to the base mixer a set of stereo buses, each one linked to its mono counterpart, plus a
 * mono monitor bus. The total width adds their counts to the base width, and the level is fixed at
 * 18.
 */
package lorviDex.mixer14;

import lorviDex.routing.BusRouteConfig;

public abstract class StereoMixerBase extends lorviDex.mixer7.MixerBase
{
	public final BusRouteConfig fxSend = new BusRouteConfig("St FX send", "StFxSnd", 2, true);
	public final BusRouteConfig mix = new BusRouteConfig("St Mix", "StMix", 4, true);
	public final BusRouteConfig group = new BusRouteConfig("St Group", "StGrp", 5, true);
	public final BusRouteConfig matrix = new BusRouteConfig("St Matrix", "StMtx", 7, true);
	public final BusRouteConfig stereoMainBus = new BusRouteConfig("St Main", "StMain", 6, true);
	public final BusRouteConfig monitor = new BusRouteConfig("Monitor", "Mon", -1, false);

	public BusRouteConfig currentSection;

	public StereoMixerBase()
	{
		// The FX returns become stereo, while the FX send bus stays as the base defines it.
		fxReturnBus.stereo = true;
		fxSend.link = fxSendBus;
		mix.link = mixBus;
		group.link = groupBus;
		matrix.link = matrixBus;
		stereoMainBus.link = mainBus;
	}

	@Override
	public int getTotalWidth() 
	{
		// The stereo counts are added as they are, not doubled; for example, a stereo mix count of
		// 3 adds 3.
		return super.getTotalWidth() + mix.count + fxSend.count + group.count + matrix.count
			+ stereoMainBus.count + monitor.count;
	}

	@Override
	public final float getLevel() 
	{
		return 18.0F;
	}
}
