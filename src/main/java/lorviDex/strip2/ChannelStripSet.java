/*
 * Creates the channel strips for a mixer device, sharing one ChannelRoutes table between the
 * send-channel tree and every strip that createBuilder makes.
 */
package lorviDex.strip2;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer22.MixerDevice;
import lorviDex.mixer23.MixerModel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;
import lorviDex.channel23.SendChannel;

public final class ChannelStripSet extends NodeBatch<MixerDevice> {
  private final ChannelRoutes routes;
  public final SendChannel<?> stripTree;

  public ChannelStripSet(MixerDevice device, ScopeFilter range) {
    super(device, range);
    // The device's model must be a MixerModel, or this cast throws.
    var model = (MixerModel) device.model;
    device.getContext();
    this.routes = new ChannelRoutes(model);
    this.stripTree = new SendChannel<>(this, layout.fxSendBus, routes);
  }

  @Override
  public NodeBuilder<MixerDevice> createBuilder(BusRouteConfig table) {
    return new ChannelStrip(this, table, routes);
  }
}
