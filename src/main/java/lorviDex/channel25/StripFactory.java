/*
 * Creates one ChannelStripFactory per BusRouteConfig. All of them share the single RoutingTable
 * built from context.model when the batch is constructed.
 */
package lorviDex.channel25;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mxr.MixerModule;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.scope.ScopeFilter;

public final class StripFactory
extends
NodeBatch
< MixerModule >
{
	private final OpTable opTable;


	public StripFactory(
		final MixerModule context,
		final ScopeFilter filter )
	{
		super( context, filter );

		// The table is built once here, so every strip builder reuses the same op table.
		this.opTable = new RoutingTable(
			context.model );
	}


	@Override
	public final NodeBuilder< MixerModule > createBuilder(
		final BusRouteConfig defaults )
	{
		return new ChannelStripFactory(
			this, defaults, opTable);
	}
}
