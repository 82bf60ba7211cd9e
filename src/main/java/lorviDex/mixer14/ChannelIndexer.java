/*
 * Works out channel positions inside a list of buses by adding up bus widths. Subclasses fill
 * channels and altChannels in buildChannels, which the constructor calls after it stores the
 * layout. offsetIn walks a list and adds each bus's width until it meets the given bus, compared
 * by identity, then adds the index, doubled for stereo buses. A bus of type 2 is measured in a
 * two-entry list made of the layout's FX send buses; other buses are measured in channels.
 * offsetOf gives a bank offset relative to the first type 6 bus.
 */
package lorviDex.mixer14;

import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelIndexer
{
	protected final List<BusRouteConfig> channels = new ArrayList<BusRouteConfig>();
	protected final List<BusRouteConfig> altChannels = new ArrayList<BusRouteConfig>();
	protected final ChannelLayout layout;

	public ChannelIndexer(ChannelLayout l)
	{
		layout = l;
		// buildChannels runs before a subclass's field initializers, so subclass fields set in
		// their declarations are not yet set when it runs.
		buildChannels();
	}

	protected abstract void buildChannels();

	/**
	 * Returns the bank channels.
	 */
	public List<BusRouteConfig> channelsFor(final BusRouteConfig c) 
	{
		return channels;
	}

	/**
	 * Offset of the given bus index relative to the first bank
	 * channel of type 6.
	 */
	public final int offsetOf(final BusRouteConfig c, final int i) 
	{
		BusRouteConfig mainChannel = null;

		// find the first bus of type 6
		for (final BusRouteConfig channel : channels)
			if (channel.type == 6)
			{
				mainChannel = channel;
				break;
			}

		// The offset of index 0 in the first type 6 bus is subtracted, so that bus's first channel
		// counts as 0.
		return offsetInBank(c, i) - offsetInBank(mainChannel, 0);
	}

	public final int offsetInBank(final BusRouteConfig c, int i)
	{
		return offsetIn(c, i, listFor(c));
	}

	public final int offsetInAlt(final BusRouteConfig c, final int i) 
	{
		return offsetIn(c, i, altChannels);
	}

	private List<BusRouteConfig> listFor(final BusRouteConfig c)
	{
		if (c.type == 2)
		{
			// fx send/return mode
			final List<BusRouteConfig> fc = new ArrayList<BusRouteConfig>();

			fc.add(layout.fxSendBus);
			fc.add(layout.fxSend);

			return fc;
		}
		else
			return channels;
	}

	private static int offsetIn(final BusRouteConfig c, int i, final List<BusRouteConfig> fchannels) 
	{
		// For example, with a list of a bus of width 16 followed by stereo bus B, offsetIn(B, 3)
		// doubles 3 to 6 and returns 16 + 6 = 22.
		if (c.stereo) i *= 2;

		int x = 0;
		for (final BusRouteConfig channel : fchannels)
		{
			if (channel == c)
				return x + i;
			x += channel.getWidth();
		}

		// A bus that is not in the list gives just the index, doubled if the bus is stereo.
		return i;
	}
}
