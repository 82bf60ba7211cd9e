/*
 * Filter builder whose node is a RoutingDescriptors built from the input's eq layout, the channel
 * module's index and the channel.
 */
package lorviDex.routing11;

import lorviDex.channel17.ChannelModuleBase;
import lorviDex.dynamics12.FilterBuilder;
import lorviDex.dynamics12.FilterItemParser;

public final class RoutingTarget extends FilterBuilder {

  public RoutingTarget(ChannelModuleBase<?, ?> channel, String itemKey) {
    super(channel, itemKey);
  }

  @Override public final FilterItemParser createFilterNode() {
    return new RoutingDescriptors(channelInput.eqLayout, ((ChannelModuleBase) factory).index, channel);
  }
}
