/*
 * One class serves two EQ slots, chosen by mode. Mode 0 gives key "channelEq1" and an output node,
 * and any other mode gives "channelEq2" and an input node.
 */
package lorviDex.channel2;

import lorviDex.app.Context;
import lorviDex.routing.RoutingHost;
import lorviDex.page.PageContext;
import lorviDex.routing3.NodeFactory;
import lorviDex.widget.ViewBase;

public final class ChannelEq extends ChannelBase
{
	/**
	 * Only 0 is tested, so every other value acts as the second EQ, while the display name uses
	 * mode plus one. Mode 5, for example, shows "EQ 6" but keys as channelEq2.
	 */
	private final int mode;

	public ChannelEq(final int mode)
	{
		this.mode = mode;
	}

	@Override
	public final String getTypeKey()
	{
		if (mode == 0)
		{
			return "channelEq1";
		}
		return "channelEq2";
	}

	@Override
	public final String getDisplayName()
	{
		return "EQ " + (mode + 1);
	}

	@Override
	protected final ViewBase createModule(final Context context, final PageContext pageContext)
	{
		if (mode == 0)
		{
			final NodeFactory nodeFactory = ((RoutingHost) pageContext.getHost()).nodeFactory;
			return nodeFactory.createOutput(context);
		}
		// the host lookup is still evaluated although createInput is static
		final NodeFactory nodeFactory = ((RoutingHost) pageContext.getHost()).nodeFactory;
		return NodeFactory.createInput(context);
	}
}
