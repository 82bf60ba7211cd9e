/*
 * Dynamics builder that parses items with RoutingParser and makes each filter stage as a
 * RoutingTarget.
 */
package lorviDex.routing11;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel17.ChannelModuleBase;
import lorviDex.dynamics12.AutoDynamicsBuilder;
import lorviDex.dynamics12.DynamicsItemParser;
import lorviDex.filter4.FilterStage;

public final class RoutingFactory extends AutoDynamicsBuilder {

  public RoutingFactory(ChannelProcessor channel) {
    super(channel);
  }

  @Override public final DynamicsItemParser createItemParser() {
    return new RoutingParser(channel);
  }

  @Override public final FilterStage createFilter(String itemKey, boolean b) {
    // The factory is cast to a channel module, and the flag b becomes the target's keySource.
    var rt = new RoutingTarget((ChannelModuleBase) factory, itemKey);
    rt.keySource = b;
    return rt.build();
  }
}
