/*
 * Channel element keyed "channelGate" whose module is the tap node from NodeFactory's static
 * factory.
 */
package lorviDex.channel2;

import lorviDex.app.Context;
import lorviDex.routing.RoutingHost;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.widget.ViewBase;

public final class ChannelGate extends ChannelBase
{
	@Override
	public final String getTypeKey()
	{
		return "channelGate";
	}

	@Override
	public final String getDisplayName()
	{
		return "Gate";
	}

	/**
	 * This still needs a RoutingHost host, because the cast below runs before the tap is made.
	 */
	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		// the host lookup is still evaluated although createTap is static
		final NodeFactory nodeFactory = ((RoutingHost) pageContext.getHost()).nodeFactory;
		return NodeFactory.createTap(context);

	}
}
