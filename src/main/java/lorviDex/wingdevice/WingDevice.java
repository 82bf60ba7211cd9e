/*
 * Sets up a Wing console model: fixed channel counts for each bus, a DCA count and mix-to-mix send
 * count read from the target's settings, the selectable port name groups, and the send links
 * between buses. Counts are filled before the buses are linked, and layout() runs last, once every
 * link is set.
 */
package lorviDex.wingdevice;

import lorviDex.bus.BusConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.colors2.MixerChannelList;
import lorviDex.target.Target2;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ChannelList;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.OptionGroups;
import lorviDex.portnames.PortNames;

import java.util.ArrayList;
import java.util.List;

public final class WingDevice extends MixerBase
{
	public int userRouting;
	
	
	public WingDevice(final Target2 map)
	{
		super();
		
		DevsonObject cfg = map.getSettings();
		
		// Missing settings fall back to no mix-to-mix sends, 8 DCAs and 24 for userRouting.
		int mixToMixSends = cfg.getInt("mixToMixSends", 0),
			dcaCount = cfg.getInt("dcaCount", 8);
		
		userRouting = cfg.getInt("userRouting", 24);
		
		inputBus.count = 40;
		inputBus.enabled = true;
		auxBus.count = 8;
		auxBus.enabled = true;
		mixBus.count = 16;
		mixBus.enabled = true;
		matrixBus.count = 8;
		matrixBus.enabled = true;
		mainBus.count = 4;
		mainBus.enabled = true;
		dcaBus.count = dcaCount;
		dcaBus.enabled = true;
		mixBus.label = "Bus";
		
		OptionGroups list = new OptionGroups();
		
		// Each group is labelled with port 1 of its block and lists ports first..last; e.g.
		// createStrip(2,0,24) formats 200 through 224.
		OptionGroups.OptionGroup g = createStrip(0,1,14);
		g.names.add(0, "");
		list.groups.add(g);
		list.groups.add(createStrip(1,0,14));
		list.groups.add(createStrip(2,0,24));
		list.groups.add(createStrip(3,0,19));
		list.groups.add(createStrip(4,0,9));
		list.groups.add(createStrip(5,0,24));
		
		g = createStrip(6,0,14);
		
		list.groups.add(g);
		
		state = list;
		
		inputBus.link(mixBus);
		
		if(cfg.getBoolean("", false))
			inputBus.link(matrixBus);
		
		inputBus.link(mainBus);
		// The aux bus shares the input bus's route list object, so links added to one appear in
		// both.
		auxBus.routes = inputBus.routes;
		
		// A count equal to the mix bus count links mix buses to all mix buses; a smaller positive
		// count instead puts a Route built with that count at the front; e.g. 16 links fully, 8
		// adds the Route.
		if(mixToMixSends > 0)
		{
			if(mixToMixSends == mixBus.count)
				mixBus.link(mixBus);
			else
				mixBus.routes.add(0, new BusConfig.Route(mixBus, mixToMixSends, 0));
		}
		
		mixBus.link(matrixBus);
		mixBus.link(mainBus);
		
		mainBus.link(matrixBus);
		
		layout();
	}
	
	
	@Override
	public final List<BusRouteConfig> getBuses()
	{
		// A new list each call, in the order input, aux, mix, matrix, main, DCA.
		List<BusRouteConfig> b = new ArrayList<BusRouteConfig>();
		
		b.add(inputBus);
		b.add(auxBus);
		b.add(mixBus);
		b.add(matrixBus);
		b.add(mainBus);
		b.add(dcaBus);
		
		return b;
	}
	
	
	@Override
	public final ChannelList createRouting()
	{
		return new MixerChannelList();
	}
	
	
	@Override
	public final String getLabel()
	{
		return "wing";
	}
	
	
	private static OptionGroups.OptionGroup createStrip(final int port, final int first, final int last)
	{
		OptionGroups.OptionGroup g = new OptionGroups.OptionGroup();
		// The label uses port*100+1 even when the names start at index 0.
		g.label = PortNames.format(port*100+1);
		
		for(int i=first; i<=last; i++)
			g.names.add(PortNames.format(port*100+i));
		
		return g;
	}
}
