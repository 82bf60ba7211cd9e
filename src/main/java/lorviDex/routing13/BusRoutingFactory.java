/*
 * Node batch for mixer buses: the constructor prepares the mixer and builds one routing table from
 * its model, and each builder created for a destination shares that table.
 */
package lorviDex.routing13;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer21.MixerModel;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.scope.ScopeFilter;

public final class BusRoutingFactory extends NodeBatch<MixerPlugin> {

  private final ParameterTable routingTable;

  public BusRoutingFactory(MixerPlugin mixer, ScopeFilter filter) {
    super(mixer, filter);
    MixerModel model = (MixerModel) mixer.model;
    mixer.prepare();
    routingTable = new ParameterTable(model);
  }

  @Override
  public final NodeBuilder<MixerPlugin> createBuilder(BusRouteConfig destination) {
    return new BusRoutingProcessor(this, destination, routingTable);
  }
}
