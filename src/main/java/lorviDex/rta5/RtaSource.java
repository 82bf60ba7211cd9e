/*
 * Ties a real-time analyser handle to the console's RTA target value and offers the console's
 * channels as source choices. The constructor sets a 31-value band level array and creates an
 * integer property on Volatile/Meter/RTA/Target, passing itself to createIntFrom. It then hands
 * the property to the connection's onRemoved and attaches it. On a change, onValueChanged takes
 * the bus findBus returns and stores that bus's source code in selection. getConverter lists each
 * channel of six buses with the same codes.
 */
package lorviDex.rta5;

import lorviDex.analyzer.RtaHandle;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.data.DataAdapter;
import lorviDex.effect2.EffectPlugin;
import lorviDex.change.ChangeListener;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

public final class RtaSource
	extends RtaHandle
	implements ChangeListener
{
	//==============================================================================
	// Properties
	//------------------------------------------------------------------------------
	private final ConsoleBase<?> host;
	
	//==============================================================================
	// Operations
	//------------------------------------------------------------------------------
	public RtaSource(EffectPlugin host)
	{
		this.host = host;
		
		// Holds 31 band levels (32 - 1).
		this.bandLevels = DataAdapter.ofValue(new float[32 -1]);
		
		Property<Integer> v = host.metering.createIntFrom("Volatile/Meter/RTA/Target", 0, this);
		
		host.getConnection().onRemoved(v);
		
		this.attach(v);
	}

	//------------------------------------------------------------------------------
	@Override
	public final void onValueChanged(int address, ConsoleBase<?> console)
	{
		int chIndex = address;
		BusRouteConfig route = host.model.findBus(chIndex);
		// Subtracting the bus offset leaves the channel within that bus: offset 32 and address 35
		// give channel 3.
		chIndex -= route.offset;
		
		selection.setValue(sourceCode(route, chIndex), this);
	}
	
	//------------------------------------------------------------------------------
	@Override
	public final Choices getConverter()
	{
		List<ChoiceItem> list = new ArrayList<ChoiceItem>();
		
		int c = 0;
		// Choice numbers c run from 0 across these six buses in this order, while each item's
		// value is its source code, matching what onValueChanged stores.
		BusRouteConfig[] tree = {
			host.model.inputBus,
			host.model.auxBus,
			host.model.fxReturnBus,
			host.model.mixBus,
			host.model.mainBus,
			host.model.matrixBus,
		};
		
		for (BusRouteConfig route : tree)
			for (int ch = 0;  ch < route.count;  ++ch)
			{
				Channel channel = host.channels[route.offset + ch];
				
				list.add(new ChoiceItem(channel.toString(), c++, sourceCode(route, ch)));
			}
		
		return new AssistOption("Source", list.toArray(new ChoiceItem[0]));
	}
	
	//------------------------------------------------------------------------------
	// Group base code plus channel offset; unknown groups map to one fixed code
	private static int sourceCode(BusRouteConfig route, int chIndex)
	{
		int base;
		switch (route.type)
		{
			case 0 -> base = 0x03C1_8000;
			case 1 -> base = 0x03E1_8000;
			case 3 -> base = 0x0401_8000;
			case 4 -> base = 0x0421_8000;
			case 6 -> base = 0x0461_8000;
			case 7 -> base = 0x0441_8000;
			default -> {
				// Types 2, 5 and any other unlisted type return this fixed code, with no channel
				// added.
				return 0x18000;
			}
		}
		
		// For example, type 4 with channel 2 gives 0x0421_8002.
		return base + chIndex;
	}
}
