/*
 * Describes one console model's layout from its model name. The constructor fills the counts
 * through two switches, marks the stereo buses, links each source bus to the buses it feeds and
 * then calls layout. getBus turns a numeric bus code into one of the model's buses, and getBuses
 * lists them in display order. getTotalWidth adds the three buses this class declares to the width
 * MixerBase computes.
 */
package lorviDex.mixer21;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.MixerRouting;
import lorviDex.slpalette.MixerColorPalette;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class MixerModel extends MixerBase
{
	private final String modelName;
	
	public int channelCount;
	public int busCount;
	public int fxCount;
	public int meterCount;
	public boolean hasDelay;
	public int sendCount;
	/** Number of graphic EQs of the model; 0 unless set for it. */
	public int graphicEqCount;
	/** Whether the model's graphic EQs sit on fixed buses; false unless set for it. */
	public boolean fixedEqMode;
	
	public final BusRouteConfig masterBus = new BusRouteConfig("Master", "Mst", 100, false);
	public final BusRouteConfig stereoMainBus = new BusRouteConfig("St Main", "StMain", 6, true);
	public final BusRouteConfig talkbackBus = new BusRouteConfig("Talkback", "TB", 9);
	
	public final List<PluginInfo> mixes = new ArrayList<PluginInfo>();
	
	// The buses under the names the slot table (routing13.ParameterTable) uses. Each is the same
	// object as the MixerBase / MixerModel field it is set from, so counts set through either name
	// are seen through both.
	
	
	
	public MixerModel(Target2 mixer)
	{
		this.modelName = mixer.getModelName();
		
		// Names not listed here leave channelCount, busCount, fxCount and meterCount at 0.
		switch (modelName)
		{
			case "StudioLive 16":
			case "StudioLive 32SC":
				channelCount = 16;
				busCount = 10;
				fxCount  = 34;
				meterCount = 64;
				break;
			case "StudioLive 24":
				channelCount = 24;
				busCount = 16;
				fxCount  = 34;
				meterCount = 64;
				break;
			case "StudioLive 16R":
				channelCount = 16;
				busCount = 6;
				fxCount  = 2;
				meterCount = 24;
				break;
			case "StudioLive 24R":
				channelCount = 24;
				busCount = 12;
				fxCount = 2;
				meterCount = 64;
				break;
			case "StudioLive 32R":
				channelCount = 32;
				busCount = 16;
				fxCount = 2;
				meterCount = 64;
				break;
			case "StudioLive 64S":
			case "StudioLive 32":
			case "StudioLive 32S":
			case "StudioLive 32SX":
				channelCount = 32;
				busCount = 16;
				fxCount  = 34;
				meterCount = 64;
				break;
		}
		
		// Only two names get their own case here, and every other name, including one unknown to
		// the first switch, takes the default counts. So a name with channelCount 24 still gets 32
		// input and 16 mix channels.
		switch (modelName)
		{
			case "StudioLive 16R":
				inputBus.count = 16;
				auxBus.count = 1;
				fxReturnBus.count = 2;
				fxSendBus.count = 2;
				mixBus.count = 6;
				dcaBus.count = 8;
				hasDelay = true;
				sendCount = 8;
				break;
				
			// This case leaves groupBus.count as MixerBase sets it, and the group linking and
			// listing below depend on that count being above 0.
			case "StudioLive 64S":
				inputBus.count = 64;
				auxBus.count = 3;
				fxReturnBus.count = 8;
				fxSendBus.count = 8;
				mixBus.count = 32;
				mainBus.count = 1;
				masterBus.count = 1;
				sendCount  = 8;
				dcaBus.count = 24;
				break;
				
			default:
				inputBus.count = 32;
				auxBus.count = 3;
				fxReturnBus.count = 4;
				fxSendBus.count = 4;
				mixBus.count = 16;
				groupBus.count = 4;
				sendCount  = 8;
				dcaBus.count = 24;
				break;
		}
		auxBus.stereo = true;
		fxReturnBus.stereo = true;
		talkbackBus.count = 1;
		stereoMainBus.count = 1;
		// Only a model with a main bus count gives the stereo main bus a fallback, and that
		// fallback is the main bus object itself.
		if (mainBus.count > 0) stereoMainBus.fallback = mainBus;
		
		inputBus.link(mixBus);
		if (groupBus.count > 0) {
			inputBus.link(groupBus);
		}
		inputBus.link(fxSendBus);
		// This is assigned after the input links are made, so aux buses carry the same link value
		// as the inputs rather than their own.
		auxBus.link = inputBus.link;
		fxReturnBus.link(mixBus);
		talkbackBus.link(mixBus);
		mixBus.link(mixBus);
		if (groupBus.count > 0) groupBus.link(mixBus);
		mainBus.link(mixBus);
		stereoMainBus.link(mixBus);
		
		layout();
	}
	
	/**
	 * Bus codes use this method's own numbering: 3 gives the talkback bus and 17 the master bus,
	 * while 9 to 16 and any other unlisted code give null.
	 */
	public BusRouteConfig getBus(int type)
	{
		switch (type) 
		{
			case 0: return inputBus;
			case 1: return auxBus;
			case 2: return fxReturnBus;
			case 3: return talkbackBus;
			case 4: return mixBus;
			case 5: return fxSendBus;
			case 6: return groupBus;
			case 7: return stereoMainBus;
			case 8: return mainBus;
			case 17: return masterBus;
			default: return null;
		}
	}

	@Override
	public List<BusRouteConfig> getBuses()
	{
		// Group, main and master buses are added only when their count is above 0, so the list
		// size varies by model.
		List<BusRouteConfig> buses = new ArrayList<>();
		buses.add(inputBus);
		buses.add(auxBus);
		buses.add(fxReturnBus);
		buses.add(mixBus);
		if (groupBus.count > 0) buses.add(groupBus);
		buses.add(fxSendBus);
		if (mainBus.count > 0) buses.add(mainBus);
		buses.add(stereoMainBus);
		if (masterBus.count > 0) buses.add(masterBus);
		buses.add(dcaBus);
		buses.add(talkbackBus);
		return buses;
	}
	
	@Override
	public int getTotalWidth()
	{
		return super.getTotalWidth()
				+ this.stereoMainBus.count
				+ this.masterBus.count
				+ this.talkbackBus.count;
	}

	@Override
	public MixerRouting createRouting()
	{
		return new MixerColorPalette();
	}

	@Override
	public String getLabel()
	{
		if ("StudioLive 16R".equals(modelName)) return "sl-16r";
		if ("StudioLive 64S".equals(modelName)) return "sl-64s";
		return "sl";
	}
}
