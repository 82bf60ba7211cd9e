/*
 * An FX send track built on FxReturnTrack: slot is 55 plus the index, the layout name ends in "
 * Snd", the route info is left unselected, no equalizer is made, and the ducker builder gets
 * neither a source nor an aux.
 */
package lorviDex.channel9;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.InputRouting;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.band.InputView;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;

public final class FxSendTrack extends FxReturnTrack
{
  FxSendTrack(ChannelModule m, BusRouteConfig c, ChannelLayout l)
  {
    super(m, c, l);
    // This value holds only until TrackBase recomputes slot as 55 plus the index on restart,
    // advance or build.
    slot = 55;
  }

  @Override
  public final BypassRoute createOptions()
  {
    return null;
  }

  @Override
  public final RouteInfo createLocation()
  {
    RouteInfo info = super.createLocation();
    info.selected = false;
    return info;
  }

  @Override
  public final InputView createFilter()
  {
    return null;
  }

  @Override
  protected final int isEnabledFor()
  {
    return 55 + index;
  }

  @Override
  public final InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "FX" + label + " Snd");
    return config.build();
  }

  @Override
  public final AbstractChannelFactory<?> createCollector()
  {
    return new DuckerControlBuilder(this);
  }
}
