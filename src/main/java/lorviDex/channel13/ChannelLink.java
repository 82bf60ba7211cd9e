/*
 * Pairs a channel with its neighbour inside a bus range, and reacts to its bypass flag by enabling
 * or disabling matching sends. The previous and next fields record an established link direction
 * and are cleared when the flag turns off directly.
 */
package lorviDex.channel13;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;
import lorviDex.observe.DataListener;
import lorviDex.channel6.PairLinker;
import lorviDex.util.Pair;

public final class ChannelLink extends PairLinker implements DataListener<Boolean>
{
    /**
     * A non-null value in either of these fields fixes which neighbour getRoutes pairs with, and
     * this takes priority over the range-edge rule.
     */
    public ChannelLink next;
    public ChannelLink previous;
    
    public ChannelLink(final NodeBuilder<?> context) {
        super(context);
    }
    
    @Override
    public Pair<Channel, Channel> getRoutes() {
        final int index = this.track.routeInfo.index;
        if (this.previous != null) {
            return new Pair<Channel, Channel>(this.session.channels[index - 1], this.session.channels[index]);
        }
        if (this.next != null) {
            return new Pair<Channel, Channel>(this.session.channels[index], this.session.channels[index + 1]);
        }
        // the last channel of the range pairs with the one before it
        if (index + 1 >= this.track.routeInfo.bus.offset + this.track.routeInfo.bus.count) {
            return new Pair<Channel, Channel>(this.session.channels[index - 1], this.session.channels[index]);
        }
        return new Pair<Channel, Channel>(this.session.channels[index], this.session.channels[index + 1]);
    }
    
    @Override
    public void dataChanged(final Boolean newValue, final Object defer) {
        // Sends are matched by their index against this channel's route index, across every
        // channel in the session.
        final int index = this.track.routeInfo.index;
        final Boolean n = newValue;
        for (final Channel channel : this.session.channels) {
            for (final SendParam sendParam : channel.mixer.sends) {
                if (sendParam.index == index) {
                    ((GainParam)sendParam).setEnabled((boolean)n);
                }
            }
        }
        // Links are cleared only when the flag turns off with no defer object; a deferred false
        // keeps them.
        if (defer == null && !n) {
            this.next = (this.previous = null);
        }
    }
}
