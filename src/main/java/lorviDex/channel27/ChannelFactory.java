/*
 * Creates one ChannelNode builder per bus route for a mixer device. The constructor calls prepare
 * on the device, then builds a ChannelLayout op table from the device model. Every node this
 * factory creates shares that one table and gets the path factory taken from the effect plugin
 * context.
 */
package lorviDex.channel27;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class ChannelFactory extends NodeBatch<EffectPluginBase<?>> {
  private final OpTable opTable;

  public ChannelFactory(MixerDevice device, ScopeFilter filter) {
    super(device, filter);
    MixerBase mixer = device.model;
    device.prepare();
    opTable = new ChannelLayout(mixer);
  }

  @Override
  public final NodeBuilder<EffectPluginBase<?>> createBuilder(BusRouteConfig route) {
    Functions.Function2 pathFactory = ((EffectPluginBase) context).builderFactory();
    return new ChannelNode(this, route, this.opTable, pathFactory);
  }
}
