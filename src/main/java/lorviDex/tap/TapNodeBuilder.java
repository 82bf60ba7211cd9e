/*
 * Builds one send node per channel of a bus route, with paths taken from the channel source
 * registry by absolute index. Each node gets an on switch, and level, tap and pan are added
 * depending on the route. Every property is registered with the owner's events.
 */
package lorviDex.tap;

import lorviDex.choice.AssistOption;
import lorviDex.change.ChangeListener;
import lorviDex.params7.IntParameter;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send.AbstractSendFactory;
import lorviDex.send2.SendPosition;
import lorviDex.send2.SendParam;
import lorviDex.hf.ChannelSource;

public final class TapNodeBuilder extends AbstractSendFactory<ChannelProcessor> {
  protected final ChannelSource registry;
  private final ChangeListener tapSupplier;

  public TapNodeBuilder(
      ChannelProcessor channel,
      BusRouteConfig layout,
      ChannelSource registry) {
    super(channel, layout);
    // The supplier builds a new tap option set with two send positions each time it is asked.
    this.tapSupplier = () -> new AssistOption("Tap", //$NON-NLS-1$
        new SendPosition[] { SendPosition.of(
            4, 1), SendPosition.of(
            5, 0) });
    this.registry = registry;
  }

  @Override
  public final SendParam buildNode(int channelNr) {
    // The node index is the route offset plus the channel number: offset 8 and channel 2 give
    // index 10, which selects every path.
    int index = super.route.offset + channelNr;
    this.node = new SendParam(index);
    // buses of type 5 only get the on switch
    if (super.route.type != 5) {
      Property pregainIn = properties.createFloat(this.registry.levelPath(index),
          9728.0F, owner.context.levelScale);
      this.node.setLevel(pregainIn);
      owner.events.register(pregainIn);
      IntParameter pregainOut = new IntParameter(owner.events, this.registry.tapPath(index),
          Integer.valueOf(0), this.tapSupplier);
      this.node.setTap(pregainOut);
      owner.events.register(pregainOut);
      if (route.hasPan) {
        Property phaseInverter = properties.createFloatWith(this.registry.panPath(index),
            37.0F, owner.style.pan);
        this.node.setPan(phaseInverter);
        owner.events.register(phaseInverter);
      }
    }
    // The on switch defaults to true, so new sends start on.
    Property bypass = properties.createBoolean(this.registry.onPath(index), true);
    this.node.setOn(bypass);
    owner.events.register(bypass);
    return this.node;
  }

}
