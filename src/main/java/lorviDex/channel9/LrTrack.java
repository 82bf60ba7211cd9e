/*
 * The LR bus track: a MixTrack with slot 46 plus the index, route info marked selected, and a
 * layout named just "LR" with no label appended.
 */
package lorviDex.channel9;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.InputRouting;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;

public final class LrTrack extends MixTrack
{

  @Override
  protected final int isEnabledFor()
  {
    return 46 + index;
  }

  public LrTrack(ChannelModule c, BusRouteConfig spec, ChannelLayout sequence)
  {
    super(c, spec, sequence);
  }

  @Override
  public final RouteInfo createLocation()
  {
    RouteInfo location = super.createLocation();
    location.selected = true;
    return location;
  }

  @Override
  public final InputRouting createLayout()
  {
    // The name is fixed, so every LR track index gets the same "LR" layout name.
    SnakeChannel config = new SnakeChannel(this, "LR");
    return config.build();
  }
}
