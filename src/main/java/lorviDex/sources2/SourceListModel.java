package lorviDex.sources2;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.data.DataAdapter;
import lorviDex.change.ChangeListener;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.patching.SourceSelector;
import lorviDex.analyzer.RtaHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * the <code>SourceListModel</code> class selects the source of the RTA line
 */

public final class SourceListModel extends RtaHandle implements ChangeListener
{
	private final ConsoleBase<?> app;


	public SourceListModel(MixerDevice context)
	{
		super();
		app = context;
		// Starts with 128 band levels, all zero.
		bandLevels = DataAdapter.ofValue(new float[128]);
		final Property<Integer> selectedChannel = context.metering.createIntFrom("Volatile/RTA,1/Line,0/Patch/Source", 0, this);
		context.getConnection().register(selectedChannel);
		attach(selectedChannel);
	}


	@Override
	public void onValueChanged(int newIndex, ConsoleBase<?> activeUnit)
	{
		final BusRouteConfig bus = app.model.findBus(newIndex);
		// Subtracting the bus offset gives the channel's position within its bus: an offset of 40
		// and newIndex 43 give channel 3.
		final int encoded = mapChannelIndex(bus, newIndex - bus.offset);
		selection.setValue(encoded, this);
	}


	@Override
	public Choices getConverter()
	{
		final List<ChoiceItem> items = new ArrayList<>();
		final BusRouteConfig[] buses = new BusRouteConfig[]{ app.model.inputBus, app.model.mixBus, app.model.mainBus, app.model.matrixBus };
		int cnt = 0;
		// The buses are walked in a fixed order, and cnt numbers the items across all of them.
		for(int j = 0, cjl = buses.length; j < 4; j++)
		{
			final BusRouteConfig bus = buses[j];

			for(int i = 0; i < bus.count; i++)
			{
				final Channel channel = app.channels[bus.offset + i];
				items.add(new ChoiceItem(channel.toString(), cnt++, mapChannelIndex(bus, i)));
			}
		}

		final ChoiceItem[] optionsList = items.toArray(new ChoiceItem[0]);
		return new AssistOption("Source", optionsList);
	}


	/**
	 * Maps a channel of a bus to its source address; unknown bus types give 0.
	 */
	private static int mapChannelIndex(BusRouteConfig bus, int i)
	{
		int bs;
		switch(bus.type)
		{
			case 0:
				bs = 0x3C200;
				break;
			case 4:
				bs = 0x3E200;
				break;
			case 6:
				bs = 0x42200;
				// Main channels pack into pairs, so i = 3 becomes (1 << 4) + 1 = 17.
				i = (i/2 << 0x04) + (i%2);
				break;
			case 7:
				bs = 0x40200;
				break;
			default:
				return 0;
		}
		return SourceSelector.channelCodec.mapValue(bs, i);
	}
}
