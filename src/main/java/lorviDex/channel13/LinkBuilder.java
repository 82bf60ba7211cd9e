/*
 * Builds a ChannelLink for a channel module, with its bypass flag backed by a standalone boolean
 * adapter that starts false. The link listens to its own bypass flag, so any change to it enables
 * or disables the matching sends.
 */
package lorviDex.channel13;

import lorviDex.data.DataAdapter;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.TypedFactoryChannel;

public final class LinkBuilder extends TypedFactoryChannel<BypassRoute, ChannelModule>
{
    public LinkBuilder(final ChannelModule module) {
        super(module);
    }
    
    public BypassRoute build() {
        final ChannelLink channelLink = new ChannelLink(this.factory);
        final DataAdapter<Boolean> bypass = DataAdapter.ofValue(Boolean.FALSE);
        // The listener is attached before setBypass.
        bypass.addListener(channelLink);
        channelLink.setBypass(bypass);
        return channelLink;
    }
}
