package lorviDex.datamodel;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;

/**
 * What a synced data tree shows of a channel besides its own parameters, under the key
 * "channel": its position in the console's channel list ("index") and its name ("name"), when
 * the channel has a name part.
 */
public final class ChannelNode extends ContainerNode {
	public ChannelNode(Channel channel, ConsoleBase<?> console) {
		super("channel");
		// Stays -1 when the channel is not in the console's list.
		int index = -1;
		for (int i = 0; i < console.channels.length; i++) {
			// Matched by identity, and the first slot holding this object wins.
			if (console.channels[i] == channel) {
				index = i;
				break;
			}
		}
		addNamedProperty("index", DataAdapter.ofValue(index));
		if (channel.config != null && channel.config.name != null) {
			addNamedProperty("name", channel.config.name);
		}
	}
}
