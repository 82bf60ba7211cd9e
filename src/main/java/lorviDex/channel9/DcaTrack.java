/*
 * Builds a DCA strip directly in build rather than through the create methods: a compact channel
 * with route info, a config named "DCA " plus the label, an alternate ducker mixer, an enable
 * toggle and meters. Its slot is 205 plus the index. build ends by advancing the builder, so the
 * next call builds the following DCA. The create overrides return null, except createCollector,
 * which returns the same kind of ducker builder that build uses.
 */
package lorviDex.channel9;

import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.band.InputView;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;
import lorviDex.observe.Property;

public final class DcaTrack extends ChannelTrack
{
  public DcaTrack(ChannelModule m, BusRouteConfig c, ChannelLayout l)
  {
    super(m, c, l);
  }

  @Override
  protected final int isEnabledFor()
  {
    return 205 + index;
  }

  @Override
  public final Channel build()
  {
    // This override never calls super.build, so it sets slot itself, and does so before any part
    // is made because the route info and the toggle name read it.
    resolveScope();
    slot = isEnabledFor();

    node = new Channel.CompactChannel(context.context.getQueue(), false);

    RouteInfo location = new RouteInfo(sequence, spec);
    location.currentIndex = slot;
    node.routeInfo = location;

    SnakeChannel config = new SnakeChannel(this, "DCA " + label);
    node.setConfig(config.build());

    DuckerControlBuilder.AlternateDuckerBuilder dyn = new DuckerControlBuilder.AlternateDuckerBuilder(this);
    node.setMixer(dyn.withActive(isActive()).build());

    // At index 0 the slot is 205 and the toggle is named "21/19/205"; the toggle is made before
    // advance, which then recomputes slot for index 1.
    node.setEnabled(createToggle("21/19/" + slot));
    node.meters = createMeters();
    advance();
    return node;
  }

  @Override
  public final Property<Boolean> createCondition()
  {
    return null;
  }

  @Override
  public final RouteInfo createLocation()
  {
    return null;
  }

  @Override
  public final InputRouting createLayout()
  {
    return null;
  }

  @Override
  public final FilterSettings createDescriptor()
  {
    return null;
  }

  @Override
  public final Document2 createOutput()
  {
    return null;
  }

  @Override
  public final AbstractChannelFactory<?> createCollector()
  {
    return new DuckerControlBuilder.AlternateDuckerBuilder(this);
  }

  @Override
  public final DynamicsControls createMode()
  {
    return null;
  }

  @Override
  public final InputView createFilter()
  {
    return null;
  }

  @Override
  public final EqProperties createCounter()
  {
    return null;
  }

  @Override
  public final DelayControls createDelayPolicy()
  {
    return null;
  }

  @Override
  public final GroupRouting createGroups()
  {
    return null;
  }

  @Override
  public final Channel createRootNode()
  {
    return null;
  }
}
