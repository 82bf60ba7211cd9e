/*
 * Channel element keyed "channelComp" whose module is the pass-through node made by the routing
 * host's node factory.
 */
package lorviDex.channel2;

import lorviDex.app.Context;
import lorviDex.routing.RoutingHost;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.widget.ViewBase;

public final class ChannelCompressor extends ChannelBase
{
	@Override
	public final String getTypeKey()
	{
		return "channelComp";
	}

	@Override
	public final String getDisplayName()
	{
		return "Compressor";
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		// The page's host must be a RoutingHost, or this cast throws.
		final NodeFactory nodeFactory = ((RoutingHost) pageContext.getHost()).nodeFactory;
		return nodeFactory.createPassThrough(context);

	}
}
