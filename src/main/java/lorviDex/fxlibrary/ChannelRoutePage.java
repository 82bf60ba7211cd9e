/*
 * A channel name page that differs from its parent only in its router: a ChannelRouter built from
 * the inherited mixRef, with constructor arguments passed through unchanged.
 */
package lorviDex.fxlibrary;

import lorviDex.sendnames.ChannelNameProvider;
import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channelgen.ChannelRouter;
import lorviDex.routing.Router;
import lorviDex.mixer7.ConsoleBase;

public final class ChannelRoutePage extends ChannelNameProvider
{
    public ChannelRoutePage(Context ctx, Channel channel, ConsoleBase<?> console)
    {
        super(ctx, channel, console);
    }

    @Override
    public final Router createRouter()
    {
        return new ChannelRouter(mixRef);
    }
}
