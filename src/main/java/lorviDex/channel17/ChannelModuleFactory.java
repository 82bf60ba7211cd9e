/*
 * Creates one ChannelModule for each bus route config handed in. All modules share a single
 * ChannelRouteList built once from the app's model and context, and each module gets a fresh
 * factory from MixerAppBase.createFactory().
 */
package lorviDex.channel17;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.scope.ScopeFilter;

public final class ChannelModuleFactory extends NodeBatch<MixerAppBase> {
	private final OpTable routes;

	public ChannelModuleFactory(MixerAppBase jm, ScopeFilter exps) {
		super(jm, exps);
		this.routes = new ChannelRouteList(jm.model, jm.getContext());
	}

	@Override public final NodeBuilder<MixerAppBase> createBuilder(BusRouteConfig als) {
		return new ChannelModule(this, als, this.routes, MixerAppBase.createFactory());
	}
}
