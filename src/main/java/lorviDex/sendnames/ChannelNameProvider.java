package lorviDex.sendnames;

import lorviDex.buses.ChannelBusConfig;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.mixer.panel.GlobalSendTapPanel;
import lorviDex.sends.SendSource;
import lorviDex.send2.SendParam;
import lorviDex.app.Context;

/**
 * Provides names for send taps based on their source channel.
 */
public class ChannelNameProvider extends GlobalSendTapPanel
{
	/**
	 * Constructs a new ChannelNameProvider.
	 *
	 * @param console   the console the panel is associated with.
	 * @param channel   the channel used to look up the source of a tap.
	 * @param mixerBase the mixer connected by the panel.
	 */
	public ChannelNameProvider(Context console, Channel channel, ConsoleBase<?> mixerBase)
	{
		super(console, channel, mixerBase);
	}

	/**
	 * Labels a send tap with the name property of its source channel, so the label follows renames
	 * of that channel.
	 */
	@Override
	public final Property<String> createTapLabel(SendParam tap)
	{
		/* Get the source channel of the tap.
		 */
		Channel channel = this.mixRef.getChannelOf(tap);

		/* If the source could not be found, return a default name.
		 */
		if (channel == null)
			return DataAdapter.named("Unknown");

		/* Otherwise return the source channel's name.
		 */
		return channel.getNameValue();
	}

	@Override
	public final int getBusCount()
	{
		return 1;
	}

	/**
	 * Returns the bus configuration based on the channel lookup of this panel.
	 */
	@Override
	public SendSource getBusConfig()
	{
		// A new bus configuration is built on every call from the same mixer reference.
		return new ChannelBusConfig(this.mixRef);
	}
}
