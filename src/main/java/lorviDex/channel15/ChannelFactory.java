/*
 * Builds channel nodes for a BaseMixer. The constructor creates one ChannelFeatureSet from the
 * mixer's model and context. Each createBuilder call then hands that shared table, the given route
 * and a new out-routing collector factory to a new ChannelProcessor.
 */
package lorviDex.channel15;

import lorviDex.mixer18.BaseMixer;
import lorviDex.util.Functions;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class ChannelFactory extends NodeBatch<BaseMixer> {
  private final OpTable featureSet;
  public ChannelFactory(BaseMixer mixer,ScopeFilter filter) {
    super(mixer,filter);
    this.featureSet=new ChannelFeatureSet(mixer.model,mixer.getContext());
  }

  @Override public final NodeBuilder<BaseMixer> createBuilder(BusRouteConfig route) {
    Functions.Function2 collectorFactory=BaseMixer.createOutRoutingFactory();
    return new ChannelProcessor(this,route,this.featureSet,collectorFactory);
  }
}
