package lorviDex.sends;

import lorviDex.channel5.Channel;
import lorviDex.routing15.StaticSource;

/**
 * The send target of a bus device's channel: the channel's own head amp, resolved once (a
 * {@link StaticSource}).
 */
public final class ChannelSendBinding extends StaticSource {

    public ChannelSendBinding(Channel channel) {
        // The channel is handed straight to the static source.
        super(channel);
    }
}
