package lorviDex.channel9;

import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;

/**
 * Track for the input channels (the module's input bus): an AudioTrack whose slot is its index,
 * built by the module with its shared channel layout.
 */
public final class AuxTrack extends AudioTrack
{
  public AuxTrack(ChannelModule m, BusRouteConfig c, ChannelLayout l)
  {
    // Adds nothing: module, bus routing and the shared layout go to AudioTrack as given.
    super(m, c, l);
  }
}
