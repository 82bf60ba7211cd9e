/*
 * A master track builder that derives straight from TrackBase rather than ChannelTrack, so it has
 * no formats, no input list and no toggle helper, and its constructor assigns no port. Every
 * create method it overrides returns null, and its slot is 0 whatever the index.
 */
package lorviDex.channel9;

import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.dispatch2.Describer;
import lorviDex.band.InputView;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.devices2.RoutingDevice;
import lorviDex.layout4.ChannelLayout;
import lorviDex.observe.Property;

@SuppressWarnings("WeakerAccess")
public final class MasterTrack extends TrackBase<RoutingDevice, Describer>
{

  public MasterTrack(ChannelModule m, BusRouteConfig c, ChannelLayout l)
  {
    super(m, c, l);
  }

  @Override
  protected final int isEnabledFor()
  {
    // Because this is constant, TrackBase sets slot to 0 on every restart, advance and build, and
    // any channel passed to onNodeReady gets Slot 0.
    return 0;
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
  public final AbstractChannelFactory<?> createCollector()
  {
    return null;
  }

  @Override
  public final Document2 createOutput()
  {
    return null;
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
