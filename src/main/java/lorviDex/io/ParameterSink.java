package lorviDex.io;

import lorviDex.util.ByteStrings;
import lorviDex.client.BaseClient;
import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.errors.InvalidValueException;
import com.badlogic.gdx.utils.Pool;
import lorviDex.message.CommandMessage;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;
import lorviDex.message.NameMessage;
import lorviDex.message.ParamMessage;
import lorviDex.messages.ChannelSet;
import lorviDex.messages.NamedChannel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.protocol.MixerCommand;
import lorviDex.protocol.MixerItem;
import lorviDex.protocol.ParameterHandler;
import lorviDex.protocol.ValueConverter;

public final class ParameterSink extends TimeoutDispatcher implements ParameterHandler
{
	private ChannelSet channelLayout;
	public MixerSession mixer;
	/** The plain command messages this sink makes, reused from one send to the next. */
	public final Pool<Message> messages = new Pool<Message>()
	{
		@Override
		protected Message newObject()
		{
			return new CommandMessage(new MessageHeader());
		}
	};

	public ParameterSink()
	{
		// Passes 80 to the dispatcher.
		super(80);
	}

	@Override
	public final void setHandler(final BaseClient<?,?> handler, final ConsoleBase<?> console) 
	{
		// Assumes the client is a DeviceSettings; any other client type throws ClassCastException
		// here.
		mixer = ((DeviceSettings) handler).getSettings();
		channelLayout = mixer.getChannelLayout();
	}

	@Override
	public final <T> void find(final Property<T> p) 
	{
		// channel names, float values and other parameters are sent differently
		String name = p.getName();
		// Names starting with '#' are special; "#chName/bus/channel" sends a channel name. Other
		// '#' names fall through to the normal path.
		if ('#' == name.charAt(0))
		{
			String[] splitName = name.split("/");
			if ("#chName".equals(splitName[0]))
			{
				// Bad numbers throw NumberFormatException; a name without three parts throws
				// out-of-bounds.
				byte busId = Byte.valueOf(splitName[1]);
				int channel = Integer.valueOf(splitName[2]);

				NamedChannel namedChannel = mixer.getItem(5);
				namedChannel.bus = busId;
				namedChannel.name = (String) p.getValue();
				namedChannel.index = channel;

				mixer.send((MixerCommand) namedChannel);

				return;
			}
		}

		// Float values go through the timer instead of being sent at once.
		if (p.getValue() instanceof Float)
			timer.put(name, p);
		else
			applyRouting(p);
	}

	/**
	 * Sends a float value whose time in the timer is up, the same way as any other parameter.
	 */
	@Override
	protected final void handle(final Property<?> p)
	{
		applyRouting(p);
	}

	@Override
	public final void applyRouting(final Property<?> p) 
	{
		// Names are "bus/channel/number[/sub[/value]]"; fewer than three parts are dropped
		// silently.
		int[] ints = ByteStrings.splitInts(p.getName(), '/');

		if (ints.length < 3)
			return;

		channelLayout.bus = (byte) ints[0];
		channelLayout.channel = (byte) ints[1];
		channelLayout.number = ints[2];

		// With five parts the value comes from the name itself, and the property value is ignored.
		if (ints.length == 5)
		{
			channelLayout.subIndex = ints[3];
			channelLayout.value = ints[4];
			mixer.send((MixerCommand) channelLayout);
			return;
		}

		if (ints.length == 4)
			channelLayout.subIndex = ints[3];
		else
			channelLayout.subIndex = 0;

		try
		{
			channelLayout.value = ValueConverter.convert(p.getValue());
		}
		catch (InvalidValueException e)
		{
			// Values that can't be converted are dropped without sending anything.
			return;
		}
		
		mixer.send((MixerCommand) channelLayout);
	}

	/**
	 * A new message of the given type: a preset name (ParamMessage.TYPE), an item name
	 * (NameMessage.TYPE), a channel pair's sidechain settings (message.Packet.TYPE), or a plain
	 * command of that type.
	 */
	public final Message create(final int type)
	{
		switch (type)
		{
			case ParamMessage.TYPE:
				return new ParamMessage(new MessageHeader());
			case NameMessage.TYPE:
				return new NameMessage(new MessageHeader());
			case lorviDex.message.Packet.TYPE:
				return new lorviDex.message.Packet(new MessageHeader());
			default:
				final Message message = new CommandMessage(new MessageHeader());
				message.header.type = type;
				return message;
		}
	}

	/** Clears the command fields, so a reused message carries nothing of its last send. */
	public final void prepare(final Message message)
	{
		message.section = 0;
		message.command = 0;
		message.value = 0;
		message.index = 0;
	}

	@Override
	public final ChannelSet getChannelLayout()
	{
		return mixer.getChannelLayout();
	}

	@Override
	public final <T extends MixerItem> T getItem(final int typeId, final int busId)
	{
		return mixer.getItem(typeId, busId);
	}

	@Override
	public final <T extends MixerItem> T getItem(final int typeId) 
	{
		return mixer.getItem(typeId);
	}

	@Override
	public final ChannelSet replaceChannelLayout(final ChannelSet layout)
	{
		return mixer.replaceChannelLayout(layout);
	}

	@Override
	public final <T extends MixerItem> T replaceItem(final T item)
	{
		return mixer.replaceItem(item);
	}

	@Override
	public final byte getByte(final int offset)
	{
		return mixer.getByte(offset);
	}
}
